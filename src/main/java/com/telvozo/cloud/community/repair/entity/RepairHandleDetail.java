/*
 * Plain holder for one handling step of a repair order: state, time, repair person, phone, note,
 * photo, result and evaluation. It has public fields and an empty constructor besides the one
 * below.
 */
package com.telvozo.cloud.community.repair.entity;

public class RepairHandleDetail {
    public String orderId; // 订单号

    public long createTime; // 创建时间
    public int dealState; // 处理状态
    public String cloudPhotoUrl; // 维修图片

    public String fixPerson;    // 维修人员
    public String fixPhone;     // 手机号
    public String remark;    // Notice note

    public String repairResult;    // 处理结果
    public String evaluation;   // 评价

    public RepairHandleDetail() {

    }


    /**
     * Sets only six fields; cloudPhotoUrl, repairResult and evaluation stay null. The
     * currentDealStage argument is stored in dealState.
     */
    public RepairHandleDetail(String orderId,
                              int currentDealStage,
                              long createTime,
                              String repiarPerson,
                              String phone,
                              String notice) {
        this.orderId = orderId;
        this.dealState = currentDealStage;
        this.createTime = createTime;
        this.fixPerson = repiarPerson;
        this.fixPhone = phone;
        this.remark = notice;
    }

}
