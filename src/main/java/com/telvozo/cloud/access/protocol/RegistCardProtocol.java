/*
 * Builds the body of the card registration command as one byte array in a fixed field order.
 * Callers fill the fields of the singleton through the setters; the name, phone and credentials
 * setters also derive their one-byte length fields. buildBody then checks each fixed-width field
 * and sizes a ByteBuffer from those widths, the length bytes and the face record sizes. It writes
 * every field in wire order. The instance is shared, so field values persist between builds until
 * they are replaced.
 */
package com.telvozo.cloud.access.protocol;

import com.telvozo.core.base.BaseProtocol;
import com.telvozo.core.common.TelvozoType.ProtocolCmd;
import com.telvozo.core.util.AppLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class RegistCardProtocol extends BaseProtocol{

    private final String tag = "RegistCardProtocol";
    /**
     * Declared with the BaseProtocol type, so getInstance casts it back.
     */
    protected static BaseProtocol instance;
    private byte[] cardType;
    private byte[] cardId;
    private byte[] cardUseType;             //卡片使用类型
    private byte[] userNum;                 //人员编号
    private byte[] rightFloor;              //权限楼层
    private byte[] startTime;               //卡片开始时间
    private byte[] endTime;                 //卡片结束时间
    private byte[] nameLen;                 //姓名长度
    private byte[] name;                    //姓名
    private byte[] faceImgCount;            //人脸照片数量
    private List<FaceData> faceImages = new ArrayList<>(); //人脸照片数据
    private byte[] faceCharacterCount;      //人脸特征值数量
    private List<FaceData> faceCharacters = new ArrayList<>(); //人脸特征值数据
    private byte[] sex;                     //性别
    private byte[] phoneLen;                //联系方式长度
    private byte[] phone;                   //联系方式
    private byte[] credentialsType;         //证件类型
    private byte[] credentialsLen;          //证件长度
    private byte[] credentials;             //证件

    /**
     * Private, so an instance can only be obtained through getInstance; sets the command code and
     * a headLength of 27 for this message.
     */
    private RegistCardProtocol() {
        command = ProtocolCmd.REGIST_CARD;
        headLength = 27;
    }

    /**
     * 获取协议单例
     *
     * @return 协议单例
     */
    public static synchronized RegistCardProtocol getInstance() {
        // The instance is created lazily under the class lock, so concurrent first calls still
        // share one instance.
        if (instance == null){
            instance = new RegistCardProtocol();
        }
        return (RegistCardProtocol) instance;
    }

    /**
     * 构造body
     *
     * @return 是否构造成功
     */
    @Override
    protected boolean buildBody() {
        // Each fixed-width field must be non-null and exactly its wire size. The first check that
        // fails logs the field name and returns false, and body is left unchanged.
        if (cardType == null || cardType.length != 1) {
            AppLog.error2(tag,"field 'cardType' invalid.");
            return false;
        }

        if (cardId == null || cardId.length != 8) {
            AppLog.error2(tag,"field 'cardId' invalid.");
            return false;
        }

        if (cardUseType == null || cardUseType.length != 1) {
            AppLog.error2(tag,"field 'cardUseType' invalid.");
            return false;
        }

        if (userNum == null || userNum.length != 4) {
            AppLog.error2(tag,"field 'userNum' invalid.");
            return false;
        }

        if (rightFloor == null || rightFloor.length != 10) {
            AppLog.error2(tag,"field 'rightFloor' invalid.");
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

        // Only setName assigns nameLen, so a registration that never calls setName fails here.
        if (nameLen == null || nameLen.length != 1) {
            AppLog.error2(tag,"field 'nameLen' invalid.");
            return false;
        }

        if (faceImgCount == null || faceImgCount.length != 1) {
            AppLog.error2(tag,"field 'faceImgCount' invalid");
            return false;
        }
        // The count byte is signed, so only counts from 0 to 127 can equal a list size; for
        // example, faceImgCount {2} needs exactly two entries in faceImages.
        if (faceImages.size() != faceImgCount[0]) {
            AppLog.error2(tag,"field 'faceImageData' invalid");
            return false;
        }

        if (faceCharacterCount == null || faceCharacterCount.length != 1) {
            AppLog.error2(tag,"field 'faceCharacterCount' invalid");
            return false;
        }
        if (faceCharacters.size() != faceCharacterCount[0]) {
            AppLog.error2(tag,"field 'faceCharacter' invalid");
            return false;
        }

        if (sex == null || sex.length != 1) {
            AppLog.error2(tag,"field 'sex' invalid");
            return false;
        }

        // Only setPhone and setCredentials assign phoneLen and credentialsLen; both setters accept
        // null and store a zero length.
        if (phoneLen == null || phoneLen.length != 1) {
            AppLog.error2(tag,"field 'phoneLen' invalid");
            return false;
        }

        if (credentialsType == null || credentialsType.length != 1) {
            AppLog.error2(tag,"field 'credentialsType' invalid");
            return false;
        }

        if (credentialsLen == null || credentialsLen.length != 1) {
            AppLog.error2(tag,"field 'credentialsLen' invalid");
            return false;
        }

        // Each face record adds its header plus payload, so a 4-byte header with a 100-byte
        // payload adds 104.
        int imgSize = 0;
        for (FaceData data : faceImages) {
            imgSize += data.length();
        }

        int characterSize = 0;
        for (FaceData data : faceCharacters) {
            characterSize += data.length();
        }

        // The fixed part is 43 bytes (1+8+1+4+10+6+6+1+1+1+1+1+1+1). The name, phone and
        // credentials lengths and both face totals are added to it; for example, a 6-byte name, an
        // 11-byte phone, no credentials and no faces give 43+6+11 = 60.
        int length = 1 + 8 + 1 + 4 + 10 + 6   //sizeof(cardType) + sizeof(cardId) + sizeof(cardUseType) + sizeof(userNum) + sizeof(rightFloor) + sizeof(startTime)
                + 6 + 1 + nameLen[0]            //sizeof(endTime) + sizeof(nameLen) + sizeof(name)
                + 1 + imgSize + 1                  //sizeof(faceImgCount) + sizeof(faceImag) + sizeof(faceCharacterCount)
                + characterSize                 //sizeof(faceCharacter)
                + 1 + 1 + phoneLen[0]          //sizeof(sex) + sizeof(phoneLen) + sizeof(phone)
                + 1 + 1 + credentialsLen[0];   //sizeof(credentialsType) + sizeof(credentialsLen) + sizeof(credentials)
        // buffer.array() later returns the whole backing array, so a size larger than the bytes
        // put leaves trailing zeros, and a smaller one makes a put throw BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocate(length);
        buffer.put(cardType);
        buffer.put(cardId);
        buffer.put(cardUseType);
        buffer.put(userNum);
        buffer.put(rightFloor);
        buffer.put(startTime);
        buffer.put(endTime);
        buffer.put(nameLen);
        // A null name, phone or credentials writes nothing, which matches the zero length its
        // setter stored.
        if (name != null) {
            buffer.put(name);
        }
        buffer.put(faceImgCount);
        // Each face record is written as its header, then its payload, in list order.
        for (FaceData imageData : faceImages) {
            buffer.put(imageData.header);
            buffer.put(imageData.payload);
        }
        buffer.put(faceCharacterCount);
        for (FaceData characterData : faceCharacters) {
            buffer.put(characterData.header);
            buffer.put(characterData.payload);
        }
        buffer.put(sex);
        buffer.put(phoneLen);
        if (phone != null) {
            buffer.put(phone);
        }
        buffer.put(credentialsType);
        buffer.put(credentialsLen);
        if (credentials != null) {
            buffer.put(credentials);
        }
        // Stores the finished bytes in the inherited body field; returning true reports success.
        body = buffer.array();
        return true;
    }

    public void setCardType(byte[] cardType) {
        this.cardType = cardType;
    }

    public void setCardId(byte[] cardId) {
        this.cardId = cardId;
    }

    public void setCardUseType(byte[] cardUseType) {
        this.cardUseType = cardUseType;
    }

    public void setUserNum(byte[] userNum) {
        this.userNum = userNum;
    }

    public void setRightFloor(byte[] rightFloor) {
        this.rightFloor = rightFloor;
    }

    public void setStartTime(byte[] startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(byte[] endTime) {
        this.endTime = endTime;
    }

    public void setName(byte[] name) {
        this.name = name;
        if (name == null) {
            this.nameLen = new byte[]{0};
        }else {
            // Only the low byte of the length is kept, so a 300-byte name records 44.
            this.nameLen = new byte[]{(byte) (name.length & 0x00ff)};
        }
    }

    public void setFaceImgCount(byte[] faceImgCount) {
        this.faceImgCount = faceImgCount;
    }

    public void setFaceCharacterCount(byte[] faceCharacterCount) {
        this.faceCharacterCount = faceCharacterCount;
    }

    public void setSex(byte[] sex) {
        this.sex = sex;
    }

    public void setPhone(byte[] phone) {
        this.phone = phone;
        if (phone == null) {
            this.phoneLen = new byte[]{0};
        }else {
            this.phoneLen = new byte[]{(byte) (phone.length & 0x00ff)};
        }
    }

    public void setCredentialsType(byte[] credentialsType) {
        this.credentialsType = credentialsType;
    }

    public void setCredentials(byte[] credentials) {
        this.credentials = credentials;
        if (credentials == null) {
            this.credentialsLen = new byte[]{0};
        }else {
            this.credentialsLen = new byte[]{(byte) (credentials.length & 0x00ff)};
        }
    }
}
