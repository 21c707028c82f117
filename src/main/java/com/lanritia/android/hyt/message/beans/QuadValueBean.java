/*
 * Holds four strings named first through fourth, which Gson reads and writes by those field names;
 * the class gives them no meaning of its own, and each stays null when its key is missing.
 */
package com.lanritia.android.hyt.message.beans;

import com.google.gson.annotations.Expose;

public class QuadValueBean {
    @Expose
    private String first;
    @Expose
    private String second;
    @Expose
    private String third;
    @Expose
    private String fourth;
    
    public String getFirst() {
        return first;
    }
    public void setFirst(String first) {
        this.first = first;
    }
    public String getSecond() {
        return second;
    }
    public void setSecond(String second) {
        this.second = second;
    }
    public String getThird() {
        return third;
    }
    public void setThird(String third) {
        this.third = third;
    }
    public String getFourth() {
        return fourth;
    }
    public void setFourth(String fourth) {
        this.fourth = fourth;
    }
    
    
    
}
