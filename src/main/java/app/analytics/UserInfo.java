/*
 * Mutable profile record handed to Analytics.trackUser, which builds the upload payload from it
 * through EventBuilder. Every field is a free-form string with no validation. The guid is static,
 * so one value is shared by all instances and by trackUser, which persists it to preferences.
 */
package app.analytics;

/**
 * 更新用户信息
 */
public class UserInfo {

    public String userId;

    /** 性别，男或女，或者其他值 */
    public String gender;

    /** 年龄 */
    public String age;

    /** 省 */
    public String province;

    /** 市 */
    public String city;

    /** 地址 */
    public String address;

    /** 用户昵称 */
    public String nickname;

    /** 邮箱 */
    public String email;

    /** 生日 */
    public String birthday;

    //唯一码
    public static String guid;

    /**
     * Static getter that Analytics.trackUser uses. It returns null until some instance's setGuid
     * has run.
     */
    public static String getGuid() {
        return guid;
    }

    /**
     * An instance method that writes the shared static field, so setting it on one UserInfo
     * changes it for every other instance.
     */
    public void setGuid(String guid) {
        UserInfo.guid = guid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProvince() {
        return province;
    }

    public String getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getGender() {
        return gender;
    }

    public String getUserId() {
        return userId;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProvince(String province) {
        this.province = province;
    }



    public void setUserId(String userId) {
        this.userId = userId;
    }
}
