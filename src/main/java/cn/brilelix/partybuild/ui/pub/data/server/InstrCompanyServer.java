/*
 * Forwards InstrCompany persistence to the inherited BaseServer helpers, passing
 * InstrCompany.class each time and storing the objects unconverted. Save and insert handle one
 * object or a list; find, list, exist and delete take no conditions; updateInstrCompany forwards a
 * field name, a value, its type and a condition map. closeRealm logs after the base close.
 */
package cn.brilelix.partybuild.ui.pub.data.server;

import cn.brilelix.partybuild.ui.instructor.data.InstrCompany;
import cn.brilelix.partybuild.ui.pub.data.server.base.BaseServer;
import cn.brilelix.partybuild.util.Loger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstrCompanyServer extends BaseServer {
    public InstrCompanyServer() {
        Loger.d("create InstrCompanyServer");
    }

    @Override
    public void closeRealm() {
        super.closeRealm();
        Loger.d("close InstrCompanyServer");
    }

    public void addInstrCompanyToRealm(InstrCompany instrCompany) {
        super.saveSingleRealmObject(InstrCompany.class, instrCompany);
    }

    public void deleInstrCompanyFromRealm() {
        super.deleteRealmObjectFromRealm(InstrCompany.class);
    }

    public InstrCompany queryInstrCompanyFromRealm() {
        // An empty condition map means the single-result lookup is unfiltered.
        return super.findSingleResult(InstrCompany.class, new HashMap<String, Object>());
    }

    public List<InstrCompany> queryInstrCompanysFromRealm() {
        return super.queryRealmObjectFromRealm(InstrCompany.class);
    }

    public Boolean existInstrCompanyInRealm() {
        return super.existRealmObjectInRealm(InstrCompany.class);
    }

    public void addInstrCompanyToRealms(List<InstrCompany> instrCompanys) {
        super.insertRealmObjects(instrCompanys);
    }

    public void updateInstrCompany(String fieldName, Object oldValue, Class cls, Map<String, Object> queryMap) {
        // The arguments pass through unchanged; any checking of the field name or value type is
        // left to updateRealm.
        super.updateRealm(InstrCompany.class, fieldName, oldValue, cls, queryMap);
    }
}
