package com.fenvatia.rope.activity.main.course;

import java.io.Serializable;

/**
 * 课程: 列表接口 "data" 里的一项 (fastjson 按 setter 填入), 经 Intent 传给详情页。
 */
public class CourseBean implements Serializable {

    private int id;
    private String title;
    /**
     * 课程介绍
     */
    private String content;
    private String bigImgUrl;
    private String smallImgUrl;
    private String videoUrl;
    /**
     * 消耗 (kcal)
     */
    private int calories;
    /**
     * 时长 (秒)
     */
    private int playingTime;
    private int browseCount;
    /**
     * 难度
     */
    private int level;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBigImgUrl() {
        return bigImgUrl;
    }

    public void setBigImgUrl(String bigImgUrl) {
        this.bigImgUrl = bigImgUrl;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getPlayingTime() {
        return playingTime;
    }

    public void setPlayingTime(int playingTime) {
        this.playingTime = playingTime;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
