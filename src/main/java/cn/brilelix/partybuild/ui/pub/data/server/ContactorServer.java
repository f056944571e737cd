/*
 * A thin Realm access layer for Contactor objects: each method forwards to an inherited BaseServer
 * helper with Contactor.class. Contactor is stored as-is, without the conversion step
 * ArticleServer uses. Single-object save, find and exist calls sit beside list insert and
 * field-update calls, and closeRealm adds a log line after the base close.
 */
package cn.brilelix.partybuild.ui.pub.data.server;

import cn.brilelix.partybuild.ui.pub.data.server.base.BaseServer;
import cn.brilelix.partybuild.ui.visitcontact.data.Contactor;
import cn.brilelix.partybuild.util.Loger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactorServer extends BaseServer {
    public ContactorServer() {
        Loger.d("create ContactorServer");
    }

    @Override
    public void closeRealm() {
        super.closeRealm();
        Loger.d("close ContactorServer");
    }

    public void addContactorToRealm(Contactor contactor) {
        // saveSingleRealmObject takes the class along with the object, unlike insertRealmObjects
        // below, which takes only the list.
        super.saveSingleRealmObject(Contactor.class, contactor);
    }

    public void deleContactorFromRealm() {
        // Passes only the class, with no condition map, unlike ArticleServer's map-taking delete.
        super.deleteRealmObjectFromRealm(Contactor.class);
    }

    public Contactor queryContactorFromRealm() {
        return super.findSingleResult(Contactor.class,new HashMap<String, Object>());
    }

    public List<Contactor> queryContactorsFromRealm() {
        return super.queryRealmObjectFromRealm(Contactor.class);
    }

    public Boolean existContactorInRealm() {
        return super.existRealmObjectInRealm(Contactor.class);
    }

    public void addContactorToRealms(List<Contactor> contactors) {
        super.insertRealmObjects(contactors);
    }

    public void updateContactor(String fieldName,Object oldValue,Class cls,Map<String,Object> queryMap) {
        super.updateRealm(Contactor.class, fieldName, oldValue, cls, queryMap);
    }
}
