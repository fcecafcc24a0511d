/*
 * Orders favorite items newest first by comparing modifiedTime in reverse. compare casts both
 * arguments to FavoriteItem, so a list holding anything else throws ClassCastException during the
 * sort.
 */
package com.obnevan.picture.modules.localfavorite;

import com.obnevan.picture.modules.localfavorite.model.FavoriteItem;

import java.util.Comparator;

class NewestFirstComparator implements Comparator {

    final ScanFilesTask task;

    NewestFirstComparator(ScanFilesTask task) {
        this.task = task;
    }

    /**
     * 按修改时间降排序
     */
    public int compareModified(FavoriteItem lhs, FavoriteItem rhs){
        // Example: times 100 and 200 return 1, which sorts the 200 item first.
        if (lhs.modifiedTime < rhs.modifiedTime){
            return 1;
        } else if(lhs.modifiedTime > rhs.modifiedTime){
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareModified((FavoriteItem)lhs, (FavoriteItem)rhs);
    }

}
