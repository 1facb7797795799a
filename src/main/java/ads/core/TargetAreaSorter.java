/*
 * Holds a target pixel area and provides a comparator that orders media files by how far their
 * area is from it, nearest first.
 */
package ads.core;

import java.util.Comparator;

//Sorts media files by their size relative to the target video area.
public final class TargetAreaSorter implements AreaSortable {
    public int targetArea;

    public TargetAreaSorter(int width, int height) {
        // For example, 1280 by 720 gives a target of 921600.
        this.targetArea = width * height;
    }

    public final class ClosestAreaComparator implements Comparator<MediaFile> {
        @Override
        public final int compare(MediaFile mediaFile, MediaFile mediaFile2) {
            int area1 = mediaFile.width.intValue() * mediaFile.height.intValue();
            int area2 = mediaFile2.width.intValue() * mediaFile2.height.intValue();
            int abs1 = Math.abs(area1 - TargetAreaSorter.this.targetArea);
            int abs2 = Math.abs(area2 - TargetAreaSorter.this.targetArea);
            if (abs1 < abs2) {
                return -1;
            }
            return abs1 > abs2 ? 1 : 0;
        }
    }
}
