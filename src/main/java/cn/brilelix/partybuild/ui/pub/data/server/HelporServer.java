/*
 * Gives Helpor objects the same Realm wrapper shape as ContactorServer: each call forwards to a
 * BaseServer helper with Helpor.class, and no type conversion is involved. Reads use an empty
 * condition map or none at all, writes take either one object or a list, and closing logs after
 * the base close.
 */
package cn.brilelix.partybuild.ui.pub.data.server;

import cn.brilelix.partybuild.ui.help.data.Helpor;
import cn.brilelix.partybuild.ui.pub.data.server.base.BaseServer;
import cn.brilelix.partybuild.util.Loger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelporServer extends BaseServer {
    public HelporServer() {
        Loger.d("create HelporServer");
    }

    @Override
    public void closeRealm() {
        super.closeRealm();
        Loger.d("close HelporServer");
    }

    public void addHelporToRealm(Helpor helpor) {
        super.saveSingleRealmObject(Helpor.class, helpor);
    }

    public void deleHelporFromRealm() {
        // Only the class is passed, so no query conditions narrow the delete.
        super.deleteRealmObjectFromRealm(Helpor.class);
    }

    public Helpor queryHelporFromRealm() {
        // The empty condition map makes findSingleResult apply no filter.
        return super.findSingleResult(Helpor.class,new HashMap<String, Object>());
    }

    public List<Helpor> queryHelporsFromRealm() {
        return super.queryRealmObjectFromRealm(Helpor.class);
    }

    public Boolean existHelporInRealm() {
        return super.existRealmObjectInRealm(Helpor.class);
    }

    public void addHelporToRealms(List<Helpor> helpors) {
        super.insertRealmObjects(helpors);
    }

    public void updateHelpor(String fieldName,Object oldValue,Class cls,Map<String,Object> queryMap) {
        super.updateRealm(Helpor.class, fieldName, oldValue, cls, queryMap);
    }
}
