package com.telvozo.cloud.community.visitorappointment.entity;

/**
 * One remembered visitor name or licence plate; the lists are kept as JSON in TelvozoPref.
 */
public class VisitorNamePlateEntity {
    public String namePlate;

    public VisitorNamePlateEntity() {
    }

    public VisitorNamePlateEntity(String namePlate) {
        this.namePlate = namePlate;
    }
}
