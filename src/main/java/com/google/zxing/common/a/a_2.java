package com.google.zxing.common.a;

public final class a_2 {
    // Euclidean distance between (aX, aY) and (bX, bY)
    public static float a(float aX, float aY, float bX, float bY) {
        double xDiff = aX - bX;
        double yDiff = aY - bY;
        return (float) Math.sqrt((xDiff * xDiff) + (yDiff * yDiff));
    }

    public static float a(int aX, int aY, int bX, int bY) {
        double xDiff = aX - bX;
        double yDiff = aY - bY;
        return (float) Math.sqrt((xDiff * xDiff) + (yDiff * yDiff));
    }

    // rounds half away from zero
    public static int a(float d) {
        // Rounds half away from zero, e.g. 2.5 gives 3 and -2.5 gives -3.
        return (int) (d + (d < 0.0f ? -0.5f : 0.5f));
    }
}
