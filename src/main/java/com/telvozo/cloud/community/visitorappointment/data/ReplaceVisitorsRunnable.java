/*
 * Transaction body for VisitorRepository.replaceVisitors. Inside BoxStore.runInTx it deletes the
 * current house key's records and then saves the given list, so both steps commit together.
 */
package com.telvozo.cloud.community.visitorappointment.data;

import com.telvozo.cloud.community.visitorappointment.entity.VisitorEntity;

import java.util.List;

class ReplaceVisitorsRunnable implements Runnable {

    final VisitorRepository repository;
    final List<VisitorEntity> visitors;

    ReplaceVisitorsRunnable(VisitorRepository repository, List<VisitorEntity> visitorEntities) {
        this.repository = repository;
        this.visitors = visitorEntities;
    }

    @Override
    public void run() {
        repository.deleteVisitors();
        repository.saveVisitors(visitors);
    }
}
