/*
 * Assembles an ObjectBox store builder for 21 local entities. buildModelBytes describes every
 * entity in a ModelBuilder, with its name, id and uid pairs, and for each property a type code,
 * flags and an optional index id, then serializes that description to bytes. createBoxStoreBuilder
 * passes those bytes to a new BoxStoreBuilder and then registers the EntityInfo instance of each
 * entity. The two halves are kept in step: the same 21 entities appear in both, in the same order,
 * and the last entity and index ids declared up front repeat the highest pairs used below. Nothing
 * is kept between calls, so each call rebuilds the model bytes from scratch.
 */
package com.telvozo.cloud;

import com.telvozo.cloud.access.entity.BleScanInfoOB_;
import com.telvozo.cloud.community.alarm.entity.AlarmDefense_;
import com.telvozo.cloud.community.alarm.entity.AlarmDetail_;
import com.telvozo.cloud.community.entity.AnnouncementEntity_;
import com.telvozo.cloud.community.entity.FunctionalAuthorityEntity_;
import com.telvozo.cloud.community.entity.MenuEntity_;
import com.telvozo.cloud.community.message.entity.PropertyMessageEntity_;
import com.telvozo.cloud.community.opinion.entity.OpinionRecord_;
import com.telvozo.cloud.community.repair.entity.RepairRecord_;
import com.telvozo.cloud.community.visitorappointment.entity.VisitorEntity_;
import com.telvozo.cloud.house.entity.House_;
import com.telvozo.cloud.intercom.entity.CallPhotoBean_;
import com.telvozo.cloud.intercom.entity.MonitorNameBean_;
import com.telvozo.cloud.monitor.entity.MonitorLocalInfo_;
import com.telvozo.cloud.monitor.entity.VideoMonitor_;
import com.telvozo.cloud.my.entity.AuthDeviceEntityInfo;
import com.telvozo.cloud.my.entity.TransferPhoneEntityInfo;
import com.telvozo.cloud.my.entity.TransferPhoneInfoEntityInfo;
import com.telvozo.cloud.phone.entity.CallRecordOB_;
import com.telvozo.cloud.phone.entity.IntercomRecord_;
import com.telvozo.cloud.settings.entity.VisitScheOB_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;

/**
 * Holds no fields and only static methods, so callers use it without creating an instance; the
 * public entry point is createBoxStoreBuilder, and buildModelBytes is reached only through it.
 */
public class ObjectBoxModelProvider {
    /**
     * Returns a builder that knows the full schema but has not opened a store; callers get a fresh
     * BoxStoreBuilder on every call, each with its own freshly serialized model.
     */
    public static BoxStoreBuilder createBoxStoreBuilder() {
        // The serialized model has to exist before the builder does, because it is a constructor
        // argument; the entity registrations that follow are added to this builder.
        BoxStoreBuilder storeBuilder = new BoxStoreBuilder(buildModelBytes());
        // Registrations run in the same order as the entity blocks in buildModelBytes, one call
        // for each of the 21 blocks, so adding or removing an entity means editing both lists.
        storeBuilder.entity(BleScanInfoOB_.__INSTANCE);
        storeBuilder.entity(AlarmDefense_.__INSTANCE);
        storeBuilder.entity(AlarmDetail_.__INSTANCE);
        storeBuilder.entity(AnnouncementEntity_.__INSTANCE);
        storeBuilder.entity(FunctionalAuthorityEntity_.__INSTANCE);
        storeBuilder.entity(MenuEntity_.__INSTANCE);
        storeBuilder.entity(PropertyMessageEntity_.__INSTANCE);
        storeBuilder.entity(OpinionRecord_.__INSTANCE);
        storeBuilder.entity(RepairRecord_.__INSTANCE);
        storeBuilder.entity(VisitorEntity_.__INSTANCE);
        storeBuilder.entity(House_.__INSTANCE);
        storeBuilder.entity(CallPhotoBean_.__INSTANCE);
        storeBuilder.entity(MonitorNameBean_.__INSTANCE);
        storeBuilder.entity(MonitorLocalInfo_.__INSTANCE);
        storeBuilder.entity(VideoMonitor_.__INSTANCE);
        // The three entities from the my.entity package are registered through classes ending in
        // EntityInfo rather than an underscore; this one pairs with the model block named
        // "AuthDeviceEntity".
        storeBuilder.entity(AuthDeviceEntityInfo.__INSTANCE);
        storeBuilder.entity(TransferPhoneEntityInfo.__INSTANCE);
        storeBuilder.entity(TransferPhoneInfoEntityInfo.__INSTANCE);
        storeBuilder.entity(CallRecordOB_.__INSTANCE);
        storeBuilder.entity(IntercomRecord_.__INSTANCE);
        storeBuilder.entity(VisitScheOB_.__INSTANCE);
        // The builder goes back unbuilt, so the caller decides when the store is actually opened.
        return storeBuilder;
    }

    // Serialized store model: entity and property ids, uids, types, flags and indexes
    private static byte[] buildModelBytes() {
        // One ModelBuilder collects every entity in turn; each entity(...) call opens a block that
        // is filled through its EntityBuilder and closed with entityDone() before the next block
        // starts, and build() at the end turns the whole description into the returned bytes.
        ModelBuilder modelBuilder = new ModelBuilder();
        // The pair 27 and its uid is exactly the id pair of TransferPhoneEntity, the highest
        // entity id below; entity ids in use are not contiguous (2, 3, 7, 15, 18 and 19 are
        // unused), so a new entity would take 28 and this line would move to its pair.
        modelBuilder.lastEntityId(27, 5113722298003843836L);
        // 41 with this uid is the index pair on TransferPhoneEntity.username, the highest index id
        // below; many lower index ids are unused, so a new index would take 42 and this line would
        // change with it.
        modelBuilder.lastIndexId(41, 8637948866052108413L);
        // Zero in both slots matches the blocks below, where no entity declares a relation; every
        // link between records is held in plain fields such as username or recordId.
        modelBuilder.lastRelationId(0, 0L);
        // Each block follows one pattern: entity name, its id and uid, the id and uid of its
        // highest property, entity flags, then one property(name, typeCode) per field with its own
        // id and uid pair, optional flags and an optional indexId, and finally entityDone().
        EntityBuilder bleScanInfoEntity = modelBuilder.entity("BleScanInfoOB");
        // lastPropertyId repeats the pair of hasPermision, id 10, which is the highest property id
        // in this block; every block below keeps the same rule of echoing its top property's exact
        // id and uid.
        bleScanInfoEntity.id(12, 743049179796149743L).lastPropertyId(10, 201913496750824199L);
        // All 21 entity blocks set the same entity flags value of 1.
        bleScanInfoEntity.flags(1);
        // In every block the first property carries flags 5, and it is the only property in that
        // block with that value.
        bleScanInfoEntity.property("id", 6).id(1, 8103435125898464809L).flags(5);
        // Every entity, without exception, has a username property with flags 8 and an index id of
        // its own, so rows of each entity can be queried by username through an index; the index
        // ids differ from block to block.
        bleScanInfoEntity.property("username", 9).id(2, 8436190672510123806L).flags(8).indexId(22, 8664699418739647204L);
        bleScanInfoEntity.property("name", 9).id(3, 9020011731233839711L);
        // Besides username, address is the only other indexed property here; an index id is paired
        // only with properties whose flags are 8 or 12, and no other property in this model
        // carries either of those two values.
        bleScanInfoEntity.property("address", 9).id(4, 8049440974985532453L).flags(8).indexId(23, 1050628965290253473L);
        bleScanInfoEntity.property("rssi", 5).id(5, 5586632468722014588L).flags(4);
        bleScanInfoEntity.property("unlockTime", 6).id(6, 5610793473802464344L).flags(4);
        bleScanInfoEntity.property("scanId", 2).id(7, 4066142543545722689L).flags(4);
        bleScanInfoEntity.property("enable", 1).id(8, 8721065860989204403L).flags(4);
        bleScanInfoEntity.property("type", 2).id(9, 7080723637983287023L).flags(4);
        bleScanInfoEntity.property("hasPermision", 1).id(10, 201913496750824199L).flags(4);
        // Closes this entity's description; the next modelBuilder.entity call below starts a new
        // block.
        bleScanInfoEntity.entityDone();
        EntityBuilder alarmDefenseEntity = modelBuilder.entity("AlarmDefense");
        alarmDefenseEntity.id(6, 6537712989144007939L).lastPropertyId(6, 8813014231083704487L);
        alarmDefenseEntity.flags(1);
        alarmDefenseEntity.property("id", 6).id(1, 7296116415178923196L).flags(5);
        alarmDefenseEntity.property("username", 9).id(2, 2875726466712162613L).flags(8).indexId(11, 1039381684862610223L);
        // Flags 12 rather than 8 on an indexed field appears only on numeric ids such as this
        // defenceAreaNo and recordId; string fields that are indexed use 8.
        alarmDefenseEntity.property("defenceAreaNo", 5).id(3, 4637381787538340991L).flags(12).indexId(12, 2416986945925410911L);
        alarmDefenseEntity.property("alarmType", 9).id(4, 267804596180196900L);
        alarmDefenseEntity.property("address", 9).id(5, 3171593159515598995L);
        alarmDefenseEntity.property("addressRemark", 9).id(6, 8813014231083704487L);
        alarmDefenseEntity.entityDone();
        EntityBuilder alarmDetailEntity = modelBuilder.entity("AlarmDetail");
        // The highest property id is 17 (readState), but ids 3 and 9 to 13 are unused in this
        // block, so the count of properties (11) is lower than the top id; a property added here
        // would take 18 and lastPropertyId would move to its pair.
        alarmDetailEntity.id(5, 4573014231330726803L).lastPropertyId(17, 7780542319178629575L);
        alarmDetailEntity.flags(1);
        alarmDetailEntity.property("id", 6).id(1, 6704900965390339060L).flags(5);
        alarmDetailEntity.property("username", 9).id(2, 439404096242052414L).flags(8).indexId(8, 2777482174697703335L);
        // Property order in a block does not follow id order: recordId is declared third yet
        // carries id 16, and its index id 38 is one of the highest in the whole model.
        alarmDetailEntity.property("recordId", 6).id(16, 6604282724767302191L).flags(12).indexId(38, 2212451365839191577L);
        alarmDetailEntity.property("createTime", 6).id(4, 5536246851285710043L).flags(4);
        alarmDetailEntity.property("alarmType", 9).id(5, 1205981007297885550L);
        alarmDetailEntity.property("content", 9).id(6, 4104651411506767728L);
        alarmDetailEntity.property("deviceType", 9).id(7, 3156354425641064471L);
        alarmDetailEntity.property("deviceNo", 9).id(8, 5648680802597104655L);
        alarmDetailEntity.property("defenceAreaNo", 5).id(14, 1989113582727453332L).flags(12).indexId(14, 6063835777327500022L);
        alarmDetailEntity.property("address", 9).id(15, 3805101376587100648L);
        alarmDetailEntity.property("readState", 5).id(17, 7780542319178629575L).flags(4);
        alarmDetailEntity.entityDone();
        EntityBuilder announcementEntity = modelBuilder.entity("AnnouncementEntity");
        announcementEntity.id(4, 5467383591568884730L).lastPropertyId(8, 1948166086876446415L);
        announcementEntity.flags(1);
        announcementEntity.property("id", 6).id(1, 781908632239622377L).flags(5);
        announcementEntity.property("username", 9).id(2, 1965415004771664329L).flags(8).indexId(6, 6987232383742731310L);
        // Here recordId holds id 8, the block's top id and its lastPropertyId, while id 3 is
        // unused, so ids run 1, 2, 4 to 8.
        announcementEntity.property("recordId", 6).id(8, 1948166086876446415L).flags(12).indexId(29, 784268554537407134L);
        announcementEntity.property("createTime", 6).id(4, 7896960906615091772L).flags(4);
        announcementEntity.property("theme", 9).id(5, 5242841803730194276L);
        announcementEntity.property("content", 9).id(6, 1014753793689168032L);
        announcementEntity.property("photoUrl", 9).id(7, 783764110421737697L);
        announcementEntity.entityDone();
        EntityBuilder functionalAuthorityEntity = modelBuilder.entity("FunctionalAuthorityEntity");
        // Entity id 22 sits between MonitorNameBean at 20 and MenuEntity at 23; blocks are listed
        // in registration order, not by entity id.
        functionalAuthorityEntity.id(22, 5052201195034812112L).lastPropertyId(6, 3856845696049488796L);
        functionalAuthorityEntity.flags(1);
        // The first property, "id", carries property id 5 and username id 6, while name, sign,
        // state and describe take ids 1 to 4, so the name "id" says nothing about the numeric
        // property id.
        functionalAuthorityEntity.property("id", 6).id(5, 7946118383617201161L).flags(5);
        functionalAuthorityEntity.property("username", 9).id(6, 3856845696049488796L).flags(8).indexId(36, 8804445641981132208L);
        functionalAuthorityEntity.property("name", 9).id(1, 6874702384617959120L);
        functionalAuthorityEntity.property("sign", 9).id(2, 8127298666839361042L);
        functionalAuthorityEntity.property("state", 5).id(3, 261852956724043453L).flags(4);
        functionalAuthorityEntity.property("describe", 9).id(4, 4010595595177165830L);
        functionalAuthorityEntity.entityDone();
        EntityBuilder menuEntity = modelBuilder.entity("MenuEntity");
        menuEntity.id(23, 3113158131398562822L).lastPropertyId(8, 5438526666943758451L);
        menuEntity.flags(1);
        menuEntity.property("id", 6).id(1, 7537998156920962633L).flags(5);
        menuEntity.property("username", 9).id(2, 641354901847705434L).flags(8).indexId(35, 202712558776592514L);
        menuEntity.property("icon", 5).id(3, 5831555375373186382L).flags(4);
        menuEntity.property("name", 9).id(4, 4769670642209276765L);
        menuEntity.property("isShowRedDot", 1).id(5, 412341484728990753L).flags(4);
        menuEntity.property("type", 5).id(6, 1946724323925570205L).flags(4);
        menuEntity.property("serviceType", 5).id(7, 8317924378867471439L).flags(4);
        menuEntity.property("openState", 5).id(8, 5438526666943758451L).flags(4);
        menuEntity.entityDone();
        EntityBuilder propertyMessageEntity = modelBuilder.entity("PropertyMessageEntity");
        // lastPropertyId is 12 because read takes id 12, isEdit takes 11 and id 10 is unused in
        // this block.
        propertyMessageEntity.id(8, 8972395708672807434L).lastPropertyId(12, 2225273094574734294L);
        propertyMessageEntity.flags(1);
        propertyMessageEntity.property("id", 6).id(1, 6419851701280267045L).flags(5);
        propertyMessageEntity.property("username", 9).id(2, 3668711322750026119L).flags(8).indexId(16, 1101907597216451890L);
        propertyMessageEntity.property("recordId", 6).id(3, 2207639022234185102L).flags(4);
        propertyMessageEntity.property("title", 9).id(4, 9221931679281816342L);
        propertyMessageEntity.property("type", 5).id(5, 504626510893532938L).flags(4);
        propertyMessageEntity.property("source", 9).id(6, 4303944531808400300L);
        propertyMessageEntity.property("content", 9).id(7, 1803774176721767824L);
        propertyMessageEntity.property("createTime", 6).id(8, 2660397287188572411L).flags(4);
        propertyMessageEntity.property("photoUrl", 9).id(9, 494737998730172692L);
        propertyMessageEntity.property("read", 5).id(12, 2225273094574734294L).flags(4);
        propertyMessageEntity.property("isEdit", 1).id(11, 5771036414615350872L).flags(4);
        propertyMessageEntity.entityDone();
        EntityBuilder opinionRecordEntity = modelBuilder.entity("OpinionRecord");
        opinionRecordEntity.id(11, 651952901768458310L).lastPropertyId(10, 7562278013211438737L);
        opinionRecordEntity.flags(1);
        opinionRecordEntity.property("id", 6).id(1, 7865979601104643840L).flags(5);
        opinionRecordEntity.property("username", 9).id(2, 8093250503351524190L).flags(8).indexId(20, 2240300160346440008L);
        // This recordId uses type code 9, the same code as username, and flags 8, while in
        // AlarmDetail, AnnouncementEntity, PropertyMessageEntity and VisitorEntity recordId uses
        // type code 6; the same field name does not mean the same stored type across entities.
        opinionRecordEntity.property("recordId", 9).id(3, 4644691680708896424L).flags(8).indexId(21, 5825207845697078299L);
        opinionRecordEntity.property("createTime", 6).id(4, 3723298805167492480L).flags(4);
        opinionRecordEntity.property("contactPerson", 9).id(5, 2287413242727982271L);
        opinionRecordEntity.property("contactPhone", 9).id(6, 7517274633857203301L);
        opinionRecordEntity.property("state", 5).id(7, 4681803928261455833L).flags(4);
        opinionRecordEntity.property("content", 9).id(8, 5014341540690492470L);
        opinionRecordEntity.property("photoUrl", 9).id(9, 4603705738019602803L);
        opinionRecordEntity.property("orderId", 9).id(10, 7562278013211438737L);
        opinionRecordEntity.entityDone();
        EntityBuilder repairRecordEntity = modelBuilder.entity("RepairRecord");
        // RepairRecord holds entity id 1, the lowest in the model; its property ids are scattered,
        // with username at 11, content at 12 and the top id 14 on endTime, while 4 and 6 are
        // unused.
        repairRecordEntity.id(1, 5881032573942309783L).lastPropertyId(14, 8515393144902223192L);
        repairRecordEntity.flags(1);
        repairRecordEntity.property("id", 6).id(1, 4727660472720708665L).flags(5);
        repairRecordEntity.property("username", 9).id(11, 444844901300320485L).flags(8).indexId(5, 8690330715608804116L);
        repairRecordEntity.property("orderId", 9).id(2, 1206337238376341408L);
        repairRecordEntity.property("createTime", 6).id(10, 3198531614541513375L).flags(4);
        // Like OpinionRecord, RepairRecord stores recordId under type code 9 with an index.
        repairRecordEntity.property("recordId", 9).id(3, 6135741434742016892L).flags(8).indexId(28, 2685040264318115994L);
        repairRecordEntity.property("dealState", 5).id(5, 472911103199058822L).flags(4);
        repairRecordEntity.property("content", 9).id(12, 7621001201603903999L);
        repairRecordEntity.property("contactPerson", 9).id(7, 5306424180398125653L);
        repairRecordEntity.property("contactPhone", 9).id(8, 5137132448045154056L);
        repairRecordEntity.property("photoUrl", 9).id(9, 8697776043308434442L);
        repairRecordEntity.property("startTime", 6).id(13, 1238761932261795824L).flags(4);
        repairRecordEntity.property("endTime", 6).id(14, 8515393144902223192L).flags(4);
        repairRecordEntity.entityDone();
        EntityBuilder visitorEntity = modelBuilder.entity("VisitorEntity");
        visitorEntity.id(10, 3603631570599530273L).lastPropertyId(15, 6939552298919097450L);
        visitorEntity.flags(1);
        visitorEntity.property("id", 6).id(1, 5569831235196522212L).flags(5);
        visitorEntity.property("username", 9).id(2, 2168008400816007418L).flags(8).indexId(18, 6965835244201221660L);
        // Visitor recordId is indexed with flags 12 and type code 6, matching AlarmDetail's
        // recordId rather than the two record entities above.
        visitorEntity.property("recordId", 6).id(3, 4182775895038696008L).flags(12).indexId(19, 2486745956761907462L);
        visitorEntity.property("createTime", 6).id(4, 2771079263295140359L).flags(4);
        visitorEntity.property("visitorName", 9).id(5, 2053736374987244314L);
        visitorEntity.property("visitorPhone", 9).id(6, 8757782880930424056L);
        visitorEntity.property("carNo", 9).id(7, 8092985485908379812L);
        visitorEntity.property("startTime", 6).id(8, 284963504706769505L).flags(4);
        visitorEntity.property("endTime", 6).id(9, 6223688168042725622L).flags(4);
        visitorEntity.property("dynaPwd", 9).id(10, 5690192245801774217L);
        visitorEntity.property("qrcode", 9).id(11, 230466223458908812L);
        visitorEntity.property("faceResult", 5).id(12, 8063460770881057899L).flags(4);
        visitorEntity.property("carResult", 5).id(13, 43770548221462122L).flags(4);
        visitorEntity.property("reach", 5).id(14, 5251014178961779066L).flags(4);
        visitorEntity.property("picture", 9).id(15, 6939552298919097450L);
        visitorEntity.entityDone();
        EntityBuilder houseEntity = modelBuilder.entity("House");
        // House is the widest entity, with 30 properties whose ids run 1 to 30 without a gap, so
        // lastPropertyId points at transferPhoneType, id 30.
        houseEntity.id(24, 1746209608239630687L).lastPropertyId(30, 272277128214186613L);
        houseEntity.flags(1);
        houseEntity.property("id", 6).id(1, 1465245707599343689L).flags(5);
        houseEntity.property("username", 9).id(2, 7891489304649976587L).flags(8).indexId(37, 5010256731663357348L);
        houseEntity.property("neighNo", 9).id(3, 32520286740392450L);
        houseEntity.property("neighName", 9).id(4, 5225394884527451423L);
        houseEntity.property("houseName", 9).id(5, 1945915461860192175L);
        houseEntity.property("houseAddr", 9).id(6, 9006159711549304620L);
        houseEntity.property("deviceNo", 9).id(7, 7606537138813515345L);
        houseEntity.property("deviceId", 9).id(8, 3486996332010925958L);
        houseEntity.property("deviceComAddr", 9).id(9, 8859875250947536554L);
        houseEntity.property("deviceSipUser", 9).id(10, 3182638071306717035L);
        houseEntity.property("isOpened", 5).id(11, 5367355159689761100L).flags(4);
        houseEntity.property("isOpenedLocale", 5).id(12, 578737437715775675L).flags(4);
        houseEntity.property("appOpenStatus", 5).id(13, 3718125439031715417L).flags(4);
        houseEntity.property("receiveEnabled", 5).id(14, 4729242557832135362L).flags(4);
        houseEntity.property("appSipUser", 9).id(15, 4499054248558514054L);
        houseEntity.property("appSipPwd", 9).id(16, 446786095616430355L);
        houseEntity.property("deviceBssid", 9).id(17, 1688720134005883031L);
        houseEntity.property("deviceSsid", 9).id(18, 548064164175703990L);
        houseEntity.property("deviceIp", 9).id(19, 2661300867000298392L);
        houseEntity.property("updateRouterTime", 9).id(20, 8282626124537034867L);
        houseEntity.property("deviceDongid", 5).id(21, 6754332252002414459L).flags(4);
        houseEntity.property("userPermission", 5).id(22, 2556388404403841703L).flags(4);
        houseEntity.property("appMemberType", 5).id(23, 8439237536177152970L).flags(4);
        // propertyAddr uses type code 6, while every other field here whose name ends in Addr uses
        // 9.
        houseEntity.property("propertyAddr", 6).id(24, 4359583950151118792L).flags(4);
        houseEntity.property("type", 5).id(25, 1484848662081162979L).flags(4);
        houseEntity.property("appPermission", 9).id(26, 6860205303683337494L);
        houseEntity.property("cloudCallType", 5).id(27, 3147535724818168211L).flags(4);
        houseEntity.property("deviceMark", 9).id(28, 1163494277213821671L);
        houseEntity.property("sn", 9).id(29, 6786979518391288779L);
        houseEntity.property("transferPhoneType", 5).id(30, 272277128214186613L).flags(4);
        houseEntity.entityDone();
        EntityBuilder callPhotoEntity = modelBuilder.entity("CallPhotoBean");
        callPhotoEntity.id(17, 7982297841282824716L).lastPropertyId(4, 5310658301146382990L);
        callPhotoEntity.flags(1);
        callPhotoEntity.property("id", 6).id(1, 7099663451719974669L).flags(5);
        callPhotoEntity.property("username", 9).id(2, 6099575920199708381L).flags(8).indexId(30, 3989371333381392414L);
        callPhotoEntity.property("callId", 9).id(3, 288832832787920924L);
        callPhotoEntity.property("path", 9).id(4, 5310658301146382990L);
        callPhotoEntity.entityDone();
        EntityBuilder monitorNameEntity = modelBuilder.entity("MonitorNameBean");
        monitorNameEntity.id(20, 627087523095811225L).lastPropertyId(4, 3612586869782974664L);
        monitorNameEntity.flags(1);
        monitorNameEntity.property("id", 6).id(1, 2117383678683861444L).flags(5);
        monitorNameEntity.property("username", 9).id(2, 8420346968097633860L).flags(8).indexId(33, 66168174895310537L);
        monitorNameEntity.property("deviceNo", 9).id(3, 1885958912601833588L);
        monitorNameEntity.property("remarkName", 9).id(4, 3612586869782974664L);
        monitorNameEntity.entityDone();
        EntityBuilder monitorLocalEntity = modelBuilder.entity("MonitorLocalInfo");
        monitorLocalEntity.id(9, 9022168979109184585L).lastPropertyId(7, 1167829078950920211L);
        monitorLocalEntity.flags(1);
        monitorLocalEntity.property("id", 6).id(1, 7127827461695437353L).flags(5);
        monitorLocalEntity.property("username", 9).id(2, 4339639104407472428L).flags(8).indexId(17, 9117876756934108945L);
        monitorLocalEntity.property("type", 5).id(3, 5289512724887875013L).flags(4);
        monitorLocalEntity.property("deviceId", 9).id(4, 204317076213687911L);
        monitorLocalEntity.property("neighNo", 9).id(5, 9088956084682001828L);
        monitorLocalEntity.property("remarkName", 9).id(6, 4046866012423081087L);
        monitorLocalEntity.property("coverImg", 9).id(7, 1167829078950920211L);
        monitorLocalEntity.entityDone();
        EntityBuilder videoMonitorEntity = modelBuilder.entity("VideoMonitor");
        videoMonitorEntity.id(16, 570829533670653186L).lastPropertyId(7, 6078848497305346344L);
        videoMonitorEntity.flags(1);
        videoMonitorEntity.property("id", 6).id(1, 4797665826440855795L).flags(5);
        videoMonitorEntity.property("username", 9).id(2, 2379305092609694901L).flags(8).indexId(27, 1356413673168563598L);
        videoMonitorEntity.property("neighName", 9).id(3, 5637833116353383910L);
        videoMonitorEntity.property("deviceNo", 9).id(4, 9102518450751507494L);
        videoMonitorEntity.property("monitorNo", 9).id(5, 5209198939335673399L);
        videoMonitorEntity.property("sipUser", 9).id(6, 4367056349967168872L);
        videoMonitorEntity.property("sipPassword", 9).id(7, 6078848497305346344L);
        videoMonitorEntity.entityDone();
        EntityBuilder authDeviceEntity = modelBuilder.entity("AuthDeviceEntity");
        authDeviceEntity.id(26, 2707637006889457101L).lastPropertyId(6, 3821452650020292887L);
        authDeviceEntity.flags(1);
        authDeviceEntity.property("id", 6).id(1, 4643424025552049460L).flags(5);
        authDeviceEntity.property("username", 9).id(2, 6086729737360458889L).flags(8).indexId(40, 521060567340972796L);
        authDeviceEntity.property("appTerminalId", 9).id(3, 4022561617304092001L);
        authDeviceEntity.property("appTerminalName", 9).id(4, 3655118606977623240L);
        authDeviceEntity.property("appTerminalModel", 9).id(5, 4918088796490017322L);
        authDeviceEntity.property("authTime", 6).id(6, 3821452650020292887L).flags(4);
        authDeviceEntity.entityDone();
        EntityBuilder transferPhoneEntity = modelBuilder.entity("TransferPhoneEntity");
        // Entity id 27 with this uid is the pair repeated in lastEntityId at the top of the
        // method.
        transferPhoneEntity.id(27, 5113722298003843836L).lastPropertyId(6, 8789294826483829989L);
        transferPhoneEntity.flags(1);
        transferPhoneEntity.property("id", 6).id(1, 9033808251567468234L).flags(5);
        // Index 41 on this username is the pair repeated in lastIndexId.
        transferPhoneEntity.property("username", 9).id(2, 8367971710717744702L).flags(8).indexId(41, 8637948866052108413L);
        transferPhoneEntity.property("callPhone", 9).id(3, 6986646848996359917L);
        transferPhoneEntity.property("reviewState", 5).id(4, 7544703546275777284L).flags(4);
        transferPhoneEntity.property("state", 5).id(5, 6399701323477470065L).flags(4);
        transferPhoneEntity.property("reviewDesc", 9).id(6, 8789294826483829989L);
        transferPhoneEntity.entityDone();
        EntityBuilder transferPhoneInfoEntity = modelBuilder.entity("TransferPhoneInfoEntity");
        // Entity id 25 is lower than AuthDeviceEntity's 26 even though this block is built after
        // it, again showing that registration order and id order are independent.
        transferPhoneInfoEntity.id(25, 1691276063525427547L).lastPropertyId(8, 232997265986851940L);
        transferPhoneInfoEntity.flags(1);
        transferPhoneInfoEntity.property("id", 6).id(1, 166219564016911417L).flags(5);
        transferPhoneInfoEntity.property("username", 9).id(2, 6487298613429423217L).flags(8).indexId(39, 324846599674107118L);
        transferPhoneInfoEntity.property("code", 5).id(3, 2883761600062903741L).flags(4);
        transferPhoneInfoEntity.property("callPhone", 9).id(4, 4359390036134154637L);
        transferPhoneInfoEntity.property("syncType", 5).id(5, 3158406285105075048L).flags(4);
        transferPhoneInfoEntity.property("reviewState", 5).id(6, 4341324059897319069L).flags(4);
        transferPhoneInfoEntity.property("state", 5).id(7, 7317778172806396840L).flags(4);
        transferPhoneInfoEntity.property("describe", 9).id(8, 232997265986851940L);
        transferPhoneInfoEntity.entityDone();
        EntityBuilder callRecordEntity = modelBuilder.entity("CallRecordOB");
        callRecordEntity.id(13, 1898755855521060663L).lastPropertyId(11, 2154521191158868063L);
        callRecordEntity.flags(1);
        callRecordEntity.property("id", 6).id(1, 2307086121895774385L).flags(5);
        callRecordEntity.property("username", 9).id(2, 4562274918427955409L).flags(8).indexId(24, 1208883532402195082L);
        callRecordEntity.property("callerAddr", 9).id(3, 4028167202379048246L);
        callRecordEntity.property("callerNum", 9).id(4, 7923245238774301435L);
        callRecordEntity.property("callTime", 6).id(5, 8573442818044581328L).flags(4);
        callRecordEntity.property("callType", 5).id(6, 8029441145463266847L).flags(4);
        // callLength uses type code 9, whereas the comparable talkLength in IntercomRecord uses 5.
        callRecordEntity.property("callLength", 9).id(7, 8339333246284428399L);
        callRecordEntity.property("snapPath", 9).id(8, 5880014526560392753L);
        callRecordEntity.property("answered", 1).id(9, 962264481371589259L).flags(4);
        callRecordEntity.property("unlocked", 1).id(10, 5610436557221892733L).flags(4);
        callRecordEntity.property("checked", 1).id(11, 2154521191158868063L).flags(4);
        callRecordEntity.entityDone();
        EntityBuilder intercomRecordEntity = modelBuilder.entity("IntercomRecord");
        // The top property id is 24 on netType, and lastPropertyId repeats that pair.
        intercomRecordEntity.id(21, 3956627787584560437L).lastPropertyId(24, 852474809391086786L);
        intercomRecordEntity.flags(1);
        // In this entity the first property with flags 5 is masterKey, id 22, not the field named
        // "id".
        intercomRecordEntity.property("masterKey", 6).id(22, 409214744681721583L).flags(5);
        intercomRecordEntity.property("username", 9).id(2, 5511769302308293068L).flags(8).indexId(34, 6729216255814996123L);
        // The field named "id" is an ordinary property here, with flags 4 and property id 1,
        // because masterKey above holds the flags 5 slot.
        intercomRecordEntity.property("id", 6).id(1, 5586707578400805667L).flags(4);
        intercomRecordEntity.property("callId", 9).id(3, 2748924284214280912L);
        // neighNo uses type code 6 here, while House and MonitorLocalInfo store neighNo with type
        // code 9.
        intercomRecordEntity.property("neighNo", 6).id(4, 7928554994298717362L).flags(4);
        intercomRecordEntity.property("serialId", 5).id(5, 1232920795049518774L).flags(4);
        intercomRecordEntity.property("srcDeviceNum", 9).id(6, 3225664328403205806L);
        intercomRecordEntity.property("srcDeviceName", 9).id(7, 5682980947226797193L);
        intercomRecordEntity.property("dstDeviceNum", 9).id(8, 6769190743646610495L);
        intercomRecordEntity.property("acceptType", 5).id(9, 1861668403329896194L).flags(4);
        intercomRecordEntity.property("acceptNum", 9).id(10, 1205527102703231966L);
        intercomRecordEntity.property("talkTime", 6).id(11, 8883627032839300906L).flags(4);
        intercomRecordEntity.property("talkLength", 5).id(12, 1284658315282785425L).flags(4);
        intercomRecordEntity.property("terminalType", 9).id(13, 5211925917570501061L);
        intercomRecordEntity.property("terminalNo", 9).id(14, 823184403780239934L);
        intercomRecordEntity.property("urls", 9).id(15, 1717842980516568217L);
        intercomRecordEntity.property("isAnswer", 5).id(16, 5127000655791968932L).flags(4);
        intercomRecordEntity.property("isUnlock", 5).id(17, 8991835996174439083L).flags(4);
        intercomRecordEntity.property("isMessage", 5).id(18, 4926688965013305604L).flags(4);
        // createTime uses type code 9 in this entity, while the other entities that have
        // createTime store it with 6.
        intercomRecordEntity.property("createTime", 9).id(19, 8933688130373252488L);
        intercomRecordEntity.property("other", 9).id(20, 5087439620616242839L);
        intercomRecordEntity.property("remarkName", 9).id(21, 2458313167639444994L);
        intercomRecordEntity.property("unlockTime", 6).id(23, 8943802714557002859L).flags(4);
        intercomRecordEntity.property("netType", 5).id(24, 852474809391086786L).flags(4);
        intercomRecordEntity.entityDone();
        EntityBuilder visitScheEntity = modelBuilder.entity("VisitScheOB");
        // VisitScheOB keeps startDate, startTime and endTime all under type code 9, unlike the
        // startTime and endTime fields of RepairRecord and VisitorEntity, which use 6.
        visitScheEntity.id(14, 5700293547640561072L).lastPropertyId(5, 933542324765364023L);
        visitScheEntity.flags(1);
        visitScheEntity.property("id", 6).id(1, 5287058859734799919L).flags(5);
        visitScheEntity.property("username", 9).id(2, 1847485241451384191L).flags(8).indexId(25, 7747643040008799316L);
        visitScheEntity.property("startDate", 9).id(3, 674167529797380082L);
        visitScheEntity.property("startTime", 9).id(4, 7371697913951558215L);
        visitScheEntity.property("endTime", 9).id(5, 933542324765364023L);
        visitScheEntity.entityDone();
        // build() serializes every entity block added above into the byte array that
        // createBoxStoreBuilder hands to the BoxStoreBuilder constructor; a block left open
        // without entityDone() would not be part of a complete model.
        return modelBuilder.build();
    }
}
