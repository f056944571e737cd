/*
 * Pairs a list of VoluService items with an int type meant to be one of the three TYPE_RECY_
 * constants. Neither the constructor nor the setter checks the type against them.
 */
package cn.brilelix.partybuild.ui.voluntaryservice.data;

import java.util.List;

/**
 * 类描述 : 志愿服务项目容器<br/>
 */

public class VoluServiceContainer {
    public static final int TYPE_RECY_HORIZONTAL = 1;
    public static final int TYPE_RECY_GRID = 2;
    public static final int TYPE_RECY_VERTICAL = 3;
    /**
     * Holds the list that was passed in, not a copy.
     */
    private List<VoluService> mVoluService;
    private int type;

    public VoluServiceContainer(List<VoluService> mVoluService, int type) {
        this.mVoluService = mVoluService;
        this.type = type;
    }

    public List<VoluService> getVoluService() {
        return mVoluService;
    }

    public void setVoluService(List<VoluService> mVoluService) {
        this.mVoluService = mVoluService;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
