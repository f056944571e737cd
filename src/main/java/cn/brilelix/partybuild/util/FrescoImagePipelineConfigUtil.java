/*
 * Builds Fresco's image pipeline config with downsampling enabled and native code disabled.
 */
package cn.brilelix.partybuild.util;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Fresco 图片管线配置
 */
public class FrescoImagePipelineConfigUtil {

    public static ImagePipelineConfig getDefaultImagePipelineConfig(Context context) {
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true);
        // 不使用原生图片内存, 解码与缓存都在 Java 堆中完成
        builder.experiment().setNativeCodeDisabled(true);
        return builder.build();
    }
}
