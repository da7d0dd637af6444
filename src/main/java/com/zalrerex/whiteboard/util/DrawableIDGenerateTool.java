/*
 * Supplies drawable ids from a replaceable static generator and creates a default one lazily when
 * none is set; the default returns the current time in milliseconds as a decimal string.
 */
package com.zalrerex.whiteboard.util;

/**
 * 数据类id生成器
 */
public class DrawableIDGenerateTool {
    private static IIDGenerator generator = null;

    public static void release() {
        // After release, the next generateId call falls back to a new default generator.
        generator = null;
    }

    public static void setIDGenerator(IIDGenerator generator) {
        DrawableIDGenerateTool.generator = generator;
    }

    public static String generateId() {
        if (generator == null) {
            generator = new DefaultIDGenerator();
        }
        return generator.generateId();
    }

    public interface IIDGenerator {
        String generateId(Object... obj);
    }

    static class DefaultIDGenerator implements IIDGenerator {

        @Override
        public String generateId(Object... objs) {
            return String.valueOf(System.currentTimeMillis());
        }
    }
}
