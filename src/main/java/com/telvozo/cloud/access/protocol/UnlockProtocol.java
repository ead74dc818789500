/*
 * Builds the 24-byte body of the unlock command from seven fields held on a shared singleton.
 * Callers set each field with its setter before calling buildBody. buildBody rejects any missing
 * or wrongly sized field with a log entry and false, then writes the fields in fixed order: card
 * type, card id, request type, use type, start time, end time and allowed times. Values stay on
 * the instance after a build and are reused by the next build unless they are replaced.
 */
package com.telvozo.cloud.access.protocol;

import com.telvozo.core.base.BaseProtocol;
import com.telvozo.core.common.TelvozoType.ProtocolCmd;
import com.telvozo.core.util.AppLog;

import java.nio.ByteBuffer;

public class UnlockProtocol extends BaseProtocol{
    private final String tag = "UnlockProtocol";
    protected static BaseProtocol instance;
    private byte[] cardType;
    private byte[] cardId;
    private byte[] requestType;
    private byte[] cardUseType;
    private byte[] startTime;
    private byte[] endTime;
    private byte[] allowedTimes;

    /**
     * Only reachable through getInstance; sets the command code and headLength for this message.
     */
    private UnlockProtocol() {
        command = ProtocolCmd.UNLOCK;
        headLength = 27;
    }

    /**
     * 获取协议单例
     *
     * @return 协议单例
     */
    public static synchronized UnlockProtocol getInstance() {
        if (instance == null){
            instance = new UnlockProtocol();
        }
        return (UnlockProtocol) instance;
    }

    /**
     * 构造body
     *
     * @return 是否构造成功
     */
    @Override
    protected boolean buildBody() {
        // The required widths are 1, 8, 1, 1, 6, 6 and 1 bytes, in the order they are written
        // below.
        if (cardType == null || cardType.length != 1) {
            AppLog.error2(tag,"field 'cardType' invalid.");
            return false;
        }

        if (cardId == null || cardId.length != 8) {
            AppLog.error2(tag,"field 'cardId' invalid.");
            return false;
        }

        if (requestType == null || requestType.length != 1) {
            AppLog.error2(tag,"field 'requestType' invalid");
            return false;
        }

        if (cardUseType == null || cardUseType.length != 1) {
            AppLog.error2(tag,"field 'cardUseType' invalid.");
            return false;
        }

        if (startTime == null || startTime.length != 6) {
            AppLog.error2(tag,"field 'startTime' invalid.");
            return false;
        }

        if (endTime == null || endTime.length != 6) {
            AppLog.error2(tag,"field 'endTime' invalid.");
            return false;
        }

        if (allowedTimes == null || allowedTimes.length != 1) {
            AppLog.error2(tag,"field 'allowedTimes' invalid.");
            return false;
        }

        // 24 is the sum of those widths, 1+8+1+1+6+6+1. Every field is checked first, so the puts
        // fill the buffer exactly and cannot overflow it.
        ByteBuffer buffer = ByteBuffer.allocate(24);
        buffer.put(cardType);
        buffer.put(cardId);
        buffer.put(requestType);
        buffer.put(cardUseType);
        buffer.put(startTime);
        buffer.put(endTime);
        buffer.put(allowedTimes);

        body = buffer.array();
        return true;
    }

    public void setCardType(byte[] cardType) {
        this.cardType = cardType;
    }

    public void setCardId(byte[] cardId) {
        this.cardId = cardId;
    }

    public void setRequestType(byte[] requestType) {
        this.requestType = requestType;
    }

    public void setCardUseType(byte[] cardUseType) {
        this.cardUseType = cardUseType;
    }

    public void setStartTime(byte[] startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(byte[] endTime) {
        this.endTime = endTime;
    }

    public void setAllowedTimes(byte[] allowedTimes) {
        this.allowedTimes = allowedTimes;
    }
}
