// Stand-in for TakePhoto (not the real library): one picked picture.
package org.devio.takephoto.model;

public class TImage {
    private final String originalPath;

    private TImage(String path) {
        originalPath = path;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return originalPath;
    }
}
