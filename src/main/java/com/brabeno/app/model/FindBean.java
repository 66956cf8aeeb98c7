/*
 * Serializable result that joins a friendship record with a list of looked-up member details.
 * FriendshipBean pairs a User with an int status, and each UserLookDetailVoListBean pairs an int
 * member type with a MemberInfoBean. That MemberInfoBean holds name, sex, program and college id,
 * plus an OrganizationBean carrying only a name. All nested types are static and Serializable, so
 * each can be built alone, and the whole graph can pass through Java serialization provided the
 * User values can too.
 */
package com.brabeno.app.model;

import java.io.Serializable;
import java.util.List;

public class FindBean implements Serializable {

    private FriendshipBean friendship;
    /**
     * Null until set; the list passed in is kept, not copied.
     */
    private List<UserLookDetailVoListBean> userLookDetailVoList;

    public FriendshipBean getFriendship() {
        return friendship;
    }

    public void setFriendship(FriendshipBean friendship) {
        this.friendship = friendship;
    }

    public List<UserLookDetailVoListBean> getUserLookDetailVoList() {
        return userLookDetailVoList;
    }

    public void setUserLookDetailVoList(List<UserLookDetailVoListBean> userLookDetailVoList) {
        this.userLookDetailVoList = userLookDetailVoList;
    }

    public static class FriendshipBean implements Serializable {

        private User friend;
        /**
         * Defaults to 0 when not set; this class attaches no meaning to its values.
         */
        private int status;

        public User getFriend() {
            return friend;
        }

        public void setFriend(User friend) {
            this.friend = friend;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public static class UserLookDetailVoListBean implements Serializable {

        /**
         * Written with the qualified nested name; inside this class the short name MemberInfoBean
         * refers to the same type.
         */
        private UserLookDetailVoListBean.MemberInfoBean memberInfo;
        private int memberType;

        public UserLookDetailVoListBean.MemberInfoBean getMemberInfo() {
            return memberInfo;
        }

        public void setMemberInfo(UserLookDetailVoListBean.MemberInfoBean memberInfo) {
            this.memberInfo = memberInfo;
        }

        public int getMemberType() {
            return memberType;
        }

        public void setMemberType(int memberType) {
            this.memberType = memberType;
        }

        public static class MemberInfoBean implements Serializable {

            private String collegeId;
            private String name;
            /**
             * Nested three levels deep, so code outside FindBean names it
             * FindBean.UserLookDetailVoListBean.MemberInfoBean.OrganizationBean. Reading its name
             * needs a null check at each level, since every object field starts null.
             */
            private UserLookDetailVoListBean.MemberInfoBean.OrganizationBean organization;
            private String program;
            /**
             * A String holding whatever value the setter receives.
             */
            private String sex;

            public String getCollegeId() {
                return collegeId;
            }

            public void setCollegeId(String collegeId) {
                this.collegeId = collegeId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public UserLookDetailVoListBean.MemberInfoBean.OrganizationBean getOrganization() {
                return organization;
            }

            public void setOrganization(UserLookDetailVoListBean.MemberInfoBean.OrganizationBean organization) {
                this.organization = organization;
            }

            public String getProgram() {
                return program;
            }

            public void setProgram(String program) {
                this.program = program;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public static class OrganizationBean implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
