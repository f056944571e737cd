/*
 * Adds only a creation log to BaseServer and inherits closeRealm and every other operation
 * unchanged.
 */
package cn.brilelix.partybuild.ui.pub.data.server;

import cn.brilelix.partybuild.ui.pub.data.server.base.BaseServer;
import cn.brilelix.partybuild.util.Loger;

public class ServiceExpertiseServer extends BaseServer {
    public ServiceExpertiseServer() {
        Loger.d("create ServiceExpertiseServer");
    }
}
