/*
 * A plain bean for one account: id, username, password, token, refresh token, avatar and an int
 * used value, all set through setters.
 */
package com.caltavo.entity;

/**
 * 保存在本地数据库中的账号（一行一个账号，id 为主键）
 */
public class Account {
    private String id;
    private String username;
    /**
     * This class encodes nothing; getPassword returns exactly the string last passed to
     * setPassword.
     */
    private String password;
    private String token;
    private String refresh_token;
    private String avatar;
    /**
     * used is 0 until setUsed is called.
     */
    private int used;

    public Account() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUsed(int used) {
        this.used = used;
    }
}
