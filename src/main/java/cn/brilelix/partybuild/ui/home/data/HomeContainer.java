/*
 * Holds one row of the home list. showType is fixed at construction and says which payload
 * HomeFragment fills: the header for TYPE1, pictures for TYPE1_1, notices for TYPE2 and menu
 * groups for TYPE3. The other payload fields stay null, and pictures reuse the HomeNotice element
 * type.
 */
package cn.brilelix.partybuild.ui.home.data;

import java.util.List;

public class HomeContainer {
	private int showType;
	private HomeHeader mHomeHeader;
	private List<HomeMenuGroup> mhomeMenuContainers;
	private List<HomeNotice> mHomeNotices;
	private List<HomeNotice> mHomePictures;
	public static final int TYPE1=1;//首页头部信息
	public static final int TYPE2=2;//首页公告栏目
	/**
	 * The value is 11, so the numbering does not follow display order. HomeFragment adds rows in
	 * the order header, pictures, notices, menus.
	 */
	public static final int TYPE1_1 = 11;//首页图片
	public static final int TYPE3=3;//首页栏目内容
	public static final int TYPE4=4;
	public static final int TYPE5=5;
	public HomeContainer(int showType) {
		this.showType = showType;
	}
	public HomeHeader getHomeHeader() {
		return mHomeHeader;
	}
	public void setHomeHeader(HomeHeader mHomeHeader) {
		this.mHomeHeader = mHomeHeader;
	}
	public int getShowType() {
		return showType;
	}
	public void setShowType(int showType) {
		this.showType = showType;
	}
	public List<HomeMenuGroup> gethomeMenuContainers() {
		return mhomeMenuContainers;
	}
	public void sethomeMenuContainers(List<HomeMenuGroup> homeMenuContainers) {
		this.mhomeMenuContainers = homeMenuContainers;
	}
	public List<HomeNotice> getHomeNotices() {
		return mHomeNotices;
	}
	public void setHomeNotices(List<HomeNotice> mHomeNotices) {
		this.mHomeNotices = mHomeNotices;
	}
	public List<HomeNotice> getHomePictures() {
		return mHomePictures;
	}
	public void setHomePictures(List<HomeNotice> mHomePictures) {
		this.mHomePictures = mHomePictures;
	}
}
