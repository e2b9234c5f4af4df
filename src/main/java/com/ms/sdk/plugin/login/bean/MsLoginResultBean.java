/*
 * Read-only tree of the login reply: the player, account flags, session, game and a few top-level
 * profile fields, each nested part its own Serializable class. Only PlayerBean has setters, for
 * playerId and loginType, so those two can be changed on a stored result.
 */
package com.ms.sdk.plugin.login.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * 账号详情及会话信息 (getAccountDetailAndSessionInfo 的 data). Serializable, because the login
 * plugin keeps it as a blob in its database.
 */
public class MsLoginResultBean implements Serializable {

    /**
     * Every nested type has to be Serializable too, because Java serialization writes these fields
     * along with the outer object.
     */
    private PlayerBean player;
    private AccountBean account;
    private SessionBean session;
    private GameBean game;
    private String phone;
    private String nickName;
    private String realName;
    private String idCard;
    private String currentLoginType;

    public PlayerBean getPlayer() {
        return player;
    }

    public AccountBean getAccount() {
        return account;
    }

    public SessionBean getSession() {
        return session;
    }

    public GameBean getGame() {
        return game;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getCurrentLoginType() {
        return currentLoginType;
    }

    @Override
    public String toString() {
        // Only the player id and login type are printed, so logging this leaves out phone, real
        // name, id card and session; a missing player prints playerId=null.
        return "MsLoginResultBean{playerId=" + (player == null ? null : player.playerId)
                + ", currentLoginType=" + currentLoginType + "}";
    }

    /**
     * No serialVersionUID is declared here or in the other classes, so adding, removing or
     * retyping a field changes the computed one and blobs written before no longer read back
     * (InvalidClassException).
     */
    public static class PlayerBean implements Serializable {
        private String playerId;
        private String nickname;
        private String image;
        private String loginType;
        private int realNameFlag;
        private int minors;
        private int age;
        private String isNewComer;
        private String oldDeviceId;
        private long loginTime;
        private String openId;
        private String unionid;
        /**
         * Values in extend must themselves be Serializable when the bean is written, or
         * writeObject throws NotSerializableException.
         */
        private Map<String, Object> extend;

        public String getPlayerId() {
            return playerId;
        }

        /**
         * One of the two setters in this tree, letting a stored result have its player id
         * replaced.
         */
        public void setPlayerId(String playerId) {
            this.playerId = playerId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImage() {
            return image;
        }

        public String getLoginType() {
            return loginType;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        public int getRealNameFlag() {
            return realNameFlag;
        }

        public int getMinors() {
            return minors;
        }

        public int getAge() {
            return age;
        }

        public String getIsNewComer() {
            return isNewComer;
        }

        public String getOldDeviceId() {
            return oldDeviceId;
        }

        public long getLoginTime() {
            return loginTime;
        }

        public String getOpenId() {
            return openId;
        }

        public String getUnionid() {
            return unionid;
        }

        public Map<String, Object> getExtend() {
            return extend;
        }
    }

    public static class AccountBean implements Serializable {
        private int hasPassword;
        private int isVisitor;

        public int getHasPassword() {
            return hasPassword;
        }

        public int getIsVisitor() {
            return isVisitor;
        }
    }

    public static class SessionBean implements Serializable {
        /**
         * Separate from PlayerBean's own openId.
         */
        private String openId;
        private String sessionId;

        public String getOpenId() {
            return openId;
        }

        public String getSessionId() {
            return sessionId;
        }
    }

    public static class GameBean implements Serializable {
        private String id;

        public String getId() {
            return id;
        }
    }
}
