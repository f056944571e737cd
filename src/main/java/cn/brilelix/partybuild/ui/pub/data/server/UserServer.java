/*
 * Wraps the inherited BaseServer operations for User rows: writes go through copyToRealmOrUpdate
 * with a caller-supplied HandleOper, reads and existence checks pass User.class with an empty
 * condition map or none, and updateUser forwards a field, value, type and condition map.
 */
package cn.brilelix.partybuild.ui.pub.data.server;

import cn.brilelix.partybuild.ui.pub.data.User;
import cn.brilelix.partybuild.ui.pub.data.server.base.BaseServer;

import java.util.HashMap;
import java.util.Map;

public class UserServer extends BaseServer {
    public void copyToRealmOrUpdate(User user,HandleOper oper) {
        super.copyToRealmOrUpdate(user,oper);
    }

    public void deleUserFromRealm() {
        super.deleteRealmObjectFromRealm(User.class);
    }

    public User queryUserFromRealm() {
        return super.findSingleResult(User.class, new HashMap<String, Object>());
    }

    public Boolean existUserInRealm() {
        return super.existRealmObjectInRealm(User.class);
    }

    public void updateUser(String fieldName, Object oldValue, Class cls, Map<String, Object> queryMap) {
        super.updateRealm(User.class, fieldName, oldValue, cls, queryMap);
    }

    /**
     * The override only calls super, so behaviour matches BaseServer, and unlike the other servers
     * it logs nothing.
     */
    @Override
    public void closeRealm() {
        super.closeRealm();
    }
}
