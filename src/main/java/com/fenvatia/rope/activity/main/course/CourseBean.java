/*
 * Data holder for one course: id, title, description, image and video URLs, calories, length, view
 * count and difficulty, each with a getter and a setter. fastjson fills it through the setters,
 * and because it is Serializable it can travel as an Intent extra. All fields are ints or Strings,
 * so it serialises without extra work. An int field missing from the JSON stays 0.
 */
package com.fenvatia.rope.activity.main.course;

import java.io.Serializable;

/**
 * One course from the list's "data" (filled by fastjson through the setters), passed to the
 * detail screen in the Intent.
 */
public class CourseBean implements Serializable {

    /**
     * Course id from the server.
     */
    private int id;
    private String title;
    /**
     * Course description
     */
    private String content;
    /**
     * Address of the large picture; smallImgUrl is the small one.
     */
    private String bigImgUrl;
    private String smallImgUrl;
    private String videoUrl;
    /**
     * Calories (kcal)
     */
    private int calories;
    /**
     * Length in seconds
     */
    private int playingTime;
    /**
     * Number of views; 0 when the JSON lacks it.
     */
    private int browseCount;
    /**
     * Difficulty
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
