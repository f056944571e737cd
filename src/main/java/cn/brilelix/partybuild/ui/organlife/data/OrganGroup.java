/*
 * Holds the entries for one row of the organization-life list; OrganLifeFragment puts at most
 * three OrganType items in each group, and fewer when the list runs out or holds nulls.
 */
package cn.brilelix.partybuild.ui.organlife.data;

import java.util.List;

public class OrganGroup {
    /*** 三个元素为一组的集合*/
    private List<OrganType> mOrganTypes;


    public OrganGroup(List<OrganType> mOrganTypes) {
        this.mOrganTypes = mOrganTypes;
    }

    public List<OrganType> getOrganTypes() {
        return mOrganTypes;
    }

    public void setOrganTypes(List<OrganType> mOrganTypes) {
        this.mOrganTypes = mOrganTypes;
    }
}
