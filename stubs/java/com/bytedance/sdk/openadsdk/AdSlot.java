// Stand-in for the Pangle (穿山甲) ad SDK com.bytedance.sdk.openadsdk (not served by any registry): only the members the app calls.
// Only the code id is kept (the local ad service answers by it); the other setters only chain.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private String codeId;

    public String getCodeId() {
        return codeId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) { return this; }
        public Builder setRewardName(String rewardName) { return this; }
        public Builder setRewardAmount(int rewardAmount) { return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { return this; }
        public Builder setUserID(String userID) { return this; }
        public Builder setMediaExtra(String mediaExtra) { return this; }
        public Builder setOrientation(int orientation) { return this; }

        public AdSlot build() {
            return slot;
        }
    }
}
