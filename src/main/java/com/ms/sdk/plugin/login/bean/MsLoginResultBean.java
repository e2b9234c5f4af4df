package com.ms.sdk.plugin.login.bean;

import java.util.Map;

/**
 * Session info of a signed-in player, as the account server sends it.
 */
public class MsLoginResultBean {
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

    public static class PlayerBean {
        private String playerId;
        private String oldDeviceId;
        private String image;
        private String isNewComer;
        private String openId;
        private String unionid;
        private int realNameFlag;
        private int minors;
        private int age;
        private long loginTime;
        private Map<String, Object> extend;

        public String getPlayerId() {
            return playerId;
        }

        public String getOldDeviceId() {
            return oldDeviceId;
        }

        public String getImage() {
            return image;
        }

        public String getIsNewComer() {
            return isNewComer;
        }

        public String getOpenId() {
            return openId;
        }

        public String getUnionid() {
            return unionid;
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

        public long getLoginTime() {
            return loginTime;
        }

        public Map<String, Object> getExtend() {
            return extend;
        }
    }

    public static class AccountBean {
        private int hasPassword;
        private int isVisitor;

        public int getHasPassword() {
            return hasPassword;
        }

        public int getIsVisitor() {
            return isVisitor;
        }
    }

    public static class SessionBean {
        private String openId;
        private String sessionId;

        public String getOpenId() {
            return openId;
        }

        public String getSessionId() {
            return sessionId;
        }
    }

    public static class GameBean {
        private long id;

        public long getId() {
            return id;
        }
    }
}
