/*
 * Serializable holder for one repair's feedback: description, check time, result, service rating
 * and photo URLs.
 */
package com.telvozo.cloud.community.repair.entity;

import java.io.Serializable;
import java.util.List;

public class RepairFeedbackDetails implements Serializable {
    public String describe; // 问题描述
    public String checkTime; // 验收时间
    public String repairResult; // 维修结果
    public String serviceFeedback; // 服务评价
    public List<String> photoUrls; // 维修图片
}
