// Stand-in for the device camera: one preview frame is the image file named by the setting partybuild.camera.image.
package cn.brilelix.partybuild.stub.camera;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Camera stand-in for the scanner. The system property {@value #IMAGE_PROPERTY} names an image file
 * (PNG, JPEG, BMP or GIF); each frame taken is that picture's pixels. With no property, or a file
 * that can't be read, the camera sees nothing and {@link #takeFrame()} returns null.
 */
public final class StubCamera {

    /** Setting naming the image the camera "sees". */
    public static final String IMAGE_PROPERTY = "partybuild.camera.image";

    private StubCamera() {
    }

    /** One preview frame: ARGB pixels, row by row. */
    public static final class Frame {
        public final int[] pixels;
        public final int width;
        public final int height;

        public Frame(int[] pixels, int width, int height) {
            this.pixels = pixels;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Takes one frame; null when no image is set or it can't be read.
     */
    public static Frame takeFrame() {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            BufferedImage image = ImageIO.read(file);
            if (image == null) {
                return null;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
            return new Frame(pixels, width, height);
        } catch (IOException e) {
            return null;
        }
    }
}
