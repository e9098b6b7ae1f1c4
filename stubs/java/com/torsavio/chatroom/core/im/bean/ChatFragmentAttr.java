// Stand-in for the maker's live chat-room engine (com.torsavio.chatroom): how a page styles its chat room (colours,
// placeholder art, the visitors' name prefix), kept as given.
package com.torsavio.chatroom.core.im.bean;

public final class ChatFragmentAttr {
    public int serverStatusBgColorRes;
    public int serverStatusTextColorRes;
    public int emptyLayoutBgRes;
    public int emptyLayoutIconRes;
    public int emptyLayoutTipColorRes;
    public int listNameTextColorRes;
    public int listMsgTextColorRes;
    public int listMsgSecondTextColorRes;
    public String nickNamePrefix;

    public static final class Builder {
        private final ChatFragmentAttr attr = new ChatFragmentAttr();

        public Builder serverStatusBgColorRes(int res) {
            attr.serverStatusBgColorRes = res;
            return this;
        }

        public Builder serverStatusTextColorRes(int res) {
            attr.serverStatusTextColorRes = res;
            return this;
        }

        public Builder emptyLayoutBgRes(int res) {
            attr.emptyLayoutBgRes = res;
            return this;
        }

        public Builder emptyLayoutIconRes(int res) {
            attr.emptyLayoutIconRes = res;
            return this;
        }

        public Builder emptyLayoutTipColorRes(int res) {
            attr.emptyLayoutTipColorRes = res;
            return this;
        }

        public Builder listNameTextColorRes(int res) {
            attr.listNameTextColorRes = res;
            return this;
        }

        public Builder listMsgTextColorRes(int res) {
            attr.listMsgTextColorRes = res;
            return this;
        }

        public Builder listMsgSecondTextColorRes(int res) {
            attr.listMsgSecondTextColorRes = res;
            return this;
        }

        public Builder nickNamePrefix(String prefix) {
            attr.nickNamePrefix = prefix;
            return this;
        }

        public ChatFragmentAttr build() {
            return attr;
        }
    }
}
