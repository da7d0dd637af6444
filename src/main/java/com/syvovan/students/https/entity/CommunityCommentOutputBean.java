/*
 * Mutable container for a page of comments on an answer. data holds the comment list, and meta
 * holds an AnswerBean with a comment count. Each comment DataBean nests its author in
 * CreatedUserDataBean and its replies in a list of ReplyDataBean, and each reply nests two more
 * user objects. Next to reply_data a comment also has replyDataBeanList and replyState, camelCase
 * fields beside snake_case ones. None of these values is derived from another.
 */
package com.syvovan.students.https.entity;

import java.util.List;

/**
 * 回答的评论列表
 */
public class CommunityCommentOutputBean {
    private List<CommunityCommentOutputBean.DataBean> data;
    /**
     * Independent of data: the comment_num inside meta is not recomputed from the list size, so
     * the two can disagree.
     */
    private MetaBean meta;

    public List<CommunityCommentOutputBean.DataBean> getData() {
        return data;
    }

    public void setData(List<CommunityCommentOutputBean.DataBean> data) {
        this.data = data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    /**
     * Only wraps an AnswerBean. Reading the count needs getMeta().getAnswer().getComment_num(),
     * and either link may be null.
     */
    public static class MetaBean {
        private AnswerBean answer;

        public AnswerBean getAnswer() {
            return answer;
        }

        public void setAnswer(AnswerBean answer) {
            this.answer = answer;
        }

        public static class AnswerBean {
            private int comment_num;

            public int getComment_num() {
                return comment_num;
            }

            public void setComment_num(int comment_num) {
                this.comment_num = comment_num;
            }
        }
    }

    public static class DataBean {
        private int comment_id;
        private String content;
        private String created_at_2;
        private CommunityCommentOutputBean.DataBean.CreatedUserDataBean created_user_data;
        private int good_num;
        /**
         * An int rather than a boolean, so callers compare it against numbers.
         */
        private int is_praise;
        /**
         * Its element type differs from reply_data's, and filling one list leaves the other
         * untouched, so code showing replies must choose which list to read.
         */
        private List<CommunityCommentsReplyOutputBean.DataBean> replyDataBeanList;
        /**
         * Defaults to false and changes only through setReplyState; the bean never flips it
         * itself.
         */
        private boolean replyState;
        private List<CommunityCommentOutputBean.DataBean.ReplyDataBean> reply_data;
        /**
         * Stored apart from reply_data, so it need not equal that list's size.
         */
        private int reply_num;

        public int getComment_id() {
            return comment_id;
        }

        public void setComment_id(int comment_id) {
            this.comment_id = comment_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_at_2() {
            return created_at_2;
        }

        public void setCreated_at_2(String created_at_2) {
            this.created_at_2 = created_at_2;
        }

        public CommunityCommentOutputBean.DataBean.CreatedUserDataBean getCreated_user_data() {
            return created_user_data;
        }

        public void setCreated_user_data(CommunityCommentOutputBean.DataBean.CreatedUserDataBean created_user_data) {
            this.created_user_data = created_user_data;
        }

        public int getGood_num() {
            return good_num;
        }

        public void setGood_num(int good_num) {
            this.good_num = good_num;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public List<CommunityCommentsReplyOutputBean.DataBean> getReplyDataBeanList() {
            return replyDataBeanList;
        }

        public void setReplyDataBeanList(List<CommunityCommentsReplyOutputBean.DataBean> replyDataBeanList) {
            this.replyDataBeanList = replyDataBeanList;
        }

        public boolean isReplyState() {
            return replyState;
        }

        public void setReplyState(boolean replyState) {
            this.replyState = replyState;
        }

        public List<CommunityCommentOutputBean.DataBean.ReplyDataBean> getReply_data() {
            return reply_data;
        }

        public void setReply_data(List<CommunityCommentOutputBean.DataBean.ReplyDataBean> reply_data) {
            this.reply_data = reply_data;
        }

        public int getReply_num() {
            return reply_num;
        }

        public void setReply_num(int reply_num) {
            this.reply_num = reply_num;
        }

        /**
         * Comment author with head_img, id and truename. It is a different class from
         * ReplyDataBean.CreatedUserDataBean despite sharing the simple name, and unqualified
         * references resolve to the one in the nearest enclosing scope.
         */
        public static class CreatedUserDataBean {
            private String head_img;
            private int id;
            private String truename;

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTruename() {
                return truename;
            }

            public void setTruename(String truename) {
                this.truename = truename;
            }
        }

        /**
         * One reply: its own comment_id and content, a CreatedUserDataBean, and a second user
         * object in user_data.
         */
        public static class ReplyDataBean {
            private int comment_id;
            private String content;
            private CommunityCommentOutputBean.DataBean.ReplyDataBean.CreatedUserDataBean created_user_data;
            private CommunityCommentOutputBean.DataBean.ReplyDataBean.UserDataBean user_data;

            public int getComment_id() {
                return comment_id;
            }

            public void setComment_id(int comment_id) {
                this.comment_id = comment_id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public CommunityCommentOutputBean.DataBean.ReplyDataBean.CreatedUserDataBean getCreated_user_data() {
                return created_user_data;
            }

            public void setCreated_user_data(CommunityCommentOutputBean.DataBean.ReplyDataBean.CreatedUserDataBean created_user_data) {
                this.created_user_data = created_user_data;
            }

            public CommunityCommentOutputBean.DataBean.ReplyDataBean.UserDataBean getUser_data() {
                return user_data;
            }

            public void setUser_data(CommunityCommentOutputBean.DataBean.ReplyDataBean.UserDataBean user_data) {
                this.user_data = user_data;
            }

            /**
             * Has id and truename but no head_img, and an instance of the comment-level
             * CreatedUserDataBean cannot be assigned here.
             */
            public static class CreatedUserDataBean {
                private int id;
                private String truename;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getTruename() {
                    return truename;
                }

                public void setTruename(String truename) {
                    this.truename = truename;
                }
            }

            /**
             * Carries only truename with no id, so this user cannot be matched by id from this
             * bean alone.
             */
            public static class UserDataBean {
                private String truename;

                public String getTruename() {
                    return truename;
                }

                public void setTruename(String truename) {
                    this.truename = truename;
                }
            }
        }
    }
}
