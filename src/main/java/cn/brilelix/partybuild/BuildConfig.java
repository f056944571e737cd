package cn.brilelix.partybuild;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.brilelix.partybuilding.chuzhou2019";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "arm";
  public static final int VERSION_CODE = 30108;
  public static final String VERSION_NAME = "3.1.8-release-13661f02";
}
