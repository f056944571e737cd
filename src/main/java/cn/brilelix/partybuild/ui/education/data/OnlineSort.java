/*
 * Holds one member's entry in a points ranking: member and organization ids and names, photo,
 * total, class and exam points, a rank and a page value. It has no constructor, so every number
 * starts at 0 and every String at null until set. Each field has a trailing comment giving its
 * snake_case form.
 */
package cn.brilelix.partybuild.ui.education.data;

public class OnlineSort {

    private long partyMemberId;//party_member_id
    private String partyMemberName;//party_member_name
    /**
     * The organization id is an int, while the member id above is a long.
     */
    private int partyOrganId;//party_organ_id
    private String partyOrganName;//party_organ_name
    private String photoUri;//photo_uri
    /**
     * Nothing in this class computes point from classPoint and examPoint; each is set on its own.
     */
    private int point;//point
    private int classPoint;//class_point
    private int examPoint;//exam_point
    private int sort;//sort
    /**
     * Page is the only field held as a String without a snake_case comment, and nothing here reads
     * or parses it.
     */
    private String page;

    public long getPartyMemberId() {
        return partyMemberId;
    }

    public void setPartyMemberId(long partyMemberId) {
        this.partyMemberId = partyMemberId;
    }

    public String getPartyMemberName() {
        return partyMemberName;
    }

    public void setPartyMemberName(String partyMemberName) {
        this.partyMemberName = partyMemberName;
    }

    public int getPartyOrganId() {
        return partyOrganId;
    }

    public void setPartyOrganId(int partyOrganId) {
        this.partyOrganId = partyOrganId;
    }

    public String getPartyOrganName() {
        return partyOrganName;
    }

    public void setPartyOrganName(String partyOrganName) {
        this.partyOrganName = partyOrganName;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getClassPoint() {
        return classPoint;
    }

    public void setClassPoint(int classPoint) {
        this.classPoint = classPoint;
    }

    public int getExamPoint() {
        return examPoint;
    }

    public void setExamPoint(int examPoint) {
        this.examPoint = examPoint;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
