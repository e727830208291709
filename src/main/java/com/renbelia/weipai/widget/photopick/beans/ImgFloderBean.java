/*
 * Holds one row of the folder list: its directory, display name, cover path, picture count, kind
 * and whether it is the folder shown now. ImgListViewAdapter reads every field except dir, which
 * has only a setter.
 */
package com.renbelia.weipai.widget.photopick.beans;

/**
 * One entry of the folder list: type 0 is "all images", type 1 a real folder.
 */
public class ImgFloderBean {
    private String dir;
    private String firstImgPath;
    private String dirName;
    /**
     * Picture count, shown with a suffix unless type is 0.
     */
    private int size;
    private int type;
    /**
     * Drives the row's mark in ImgListViewAdapter.
     */
    private boolean selected;

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFirstImgPath() {
        return firstImgPath;
    }

    public void setFirstImgPath(String firstImgPath) {
        this.firstImgPath = firstImgPath;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
