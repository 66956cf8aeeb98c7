/*
 * Serializable data holder for one sign group, linked to a sign by signId. It carries three kinds
 * of state side by side: settings for whether sign-in and sign-out apply and their start and end
 * values, aggregate counts of who has or has not signed, and a single sign-in and sign-out time
 * with its result. Every accessor only reads or writes its own field, so no rule ties these kinds
 * of state together.
 */
package com.brabeno.app.model;

import java.io.Serializable;

public class SignGroup implements Serializable{
    private String id;
    private String signId;
    private String name;
    /**
     * Starts true, so a newly built group has sign-in enabled unless setSignin(false) is called;
     * signout below defaults the same way.
     */
    private boolean signin=true;
    /**
     * Plain ints with no unit fixed here; nothing checks that signinStart is at most signinEnd, so
     * 900 and 800 are stored as given.
     */
    private int signinStart;
    private int signinEnd;
    private boolean signout=true;
    private int signoutStart;
    private int signoutEnd;
    private String remark;
    private String createTime;
    /**
     * Int status with no values defined in this class; it defaults to 0.
     */
    private int status;
    /**
     * Initialised to false explicitly, which matches the Java default for boolean; signedout below
     * does the same.
     */
    private boolean signedin=false;
    /**
     * The four sign-in counts are set one by one and none is derived from another; for example,
     * setting signinValidCount to 3 and signinInvalidCount to 2 leaves signedinCount at whatever
     * it held, not 5.
     */
    private int signedinCount;
    private int signinValidCount;
    private int signinInvalidCount;
    private int unsignedinCount;
    private boolean signedout=false;
    /**
     * Sign-out counts follow the same pattern as the sign-in ones and are just as independent of
     * each other.
     */
    private int signedoutCount;
    private int signoutValidCount;
    private int signoutInvalidCount;
    private int unsignedoutCount;
    /**
     * Times are kept as strings, so no format is parsed or checked; the paired result ints default
     * to 0.
     */
    private String signinTime;
    private int signinResult;
    private String signoutTime;
    private int signoutResult;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Boolean getters use the is prefix, so JavaBeans-style tools read these as properties named
     * signin, signout, signedin and signedout.
     */
    public boolean isSignin() {
        return signin;
    }

    public void setSignin(boolean signin) {
        this.signin = signin;
    }

    public int getSigninStart() {
        return signinStart;
    }

    public void setSigninStart(int signinStart) {
        this.signinStart = signinStart;
    }

    public int getSigninEnd() {
        return signinEnd;
    }

    public void setSigninEnd(int signinEnd) {
        this.signinEnd = signinEnd;
    }

    public boolean isSignout() {
        return signout;
    }

    public void setSignout(boolean signout) {
        this.signout = signout;
    }

    public int getSignoutStart() {
        return signoutStart;
    }

    public void setSignoutStart(int signoutStart) {
        this.signoutStart = signoutStart;
    }

    public int getSignoutEnd() {
        return signoutEnd;
    }

    public void setSignoutEnd(int signoutEnd) {
        this.signoutEnd = signoutEnd;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSignedin() {
        return signedin;
    }

    public void setSignedin(boolean signedin) {
        this.signedin = signedin;
    }

    public int getSignedinCount() {
        return signedinCount;
    }

    public void setSignedinCount(int signedinCount) {
        this.signedinCount = signedinCount;
    }

    public int getSigninValidCount() {
        return signinValidCount;
    }

    public void setSigninValidCount(int signinValidCount) {
        this.signinValidCount = signinValidCount;
    }

    public int getSigninInvalidCount() {
        return signinInvalidCount;
    }

    public void setSigninInvalidCount(int signinInvalidCount) {
        this.signinInvalidCount = signinInvalidCount;
    }

    public int getUnsignedinCount() {
        return unsignedinCount;
    }

    public void setUnsignedinCount(int unsignedinCount) {
        this.unsignedinCount = unsignedinCount;
    }

    public boolean isSignedout() {
        return signedout;
    }

    public void setSignedout(boolean signedout) {
        this.signedout = signedout;
    }

    public int getSignedoutCount() {
        return signedoutCount;
    }

    public void setSignedoutCount(int signedoutCount) {
        this.signedoutCount = signedoutCount;
    }

    public int getSignoutValidCount() {
        return signoutValidCount;
    }

    public void setSignoutValidCount(int signoutValidCount) {
        this.signoutValidCount = signoutValidCount;
    }

    public int getSignoutInvalidCount() {
        return signoutInvalidCount;
    }

    public void setSignoutInvalidCount(int signoutInvalidCount) {
        this.signoutInvalidCount = signoutInvalidCount;
    }

    public int getUnsignedoutCount() {
        return unsignedoutCount;
    }

    public void setUnsignedoutCount(int unsignedoutCount) {
        this.unsignedoutCount = unsignedoutCount;
    }

    public String getSigninTime() {
        return signinTime;
    }

    public void setSigninTime(String signinTime) {
        this.signinTime = signinTime;
    }

    public int getSigninResult() {
        return signinResult;
    }

    public void setSigninResult(int signinResult) {
        this.signinResult = signinResult;
    }

    public String getSignoutTime() {
        return signoutTime;
    }

    public void setSignoutTime(String signoutTime) {
        this.signoutTime = signoutTime;
    }

    public int getSignoutResult() {
        return signoutResult;
    }

    public void setSignoutResult(int signoutResult) {
        this.signoutResult = signoutResult;
    }

}
