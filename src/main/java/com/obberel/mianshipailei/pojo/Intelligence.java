/*
 * Plain data for one intelligence, with getters and setters that Gson maps to and from the
 * service's JSON by field name. createTime has only a getter, so it stays 0 on objects built
 * locally and carries a value only on objects read back from the service.
 */
package com.obberel.mianshipailei.pojo;

/**
 * One warning about a company: set by its author, except createTime, which the service sets.
 */
public class Intelligence {
    private String title;
    private String company;
    private String place;
    private String content;
    private long createTime;
    /**
     * The author; IntelligenceCreateActivity fills it from the stored user.
     */
    private User user;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
