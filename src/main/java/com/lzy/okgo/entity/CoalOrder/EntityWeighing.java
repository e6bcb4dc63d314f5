/*
 * Holds the weighing answer for one coal order in three levels. data carries the status and
 * message, data.obj splits into the seller's slip and the buyer's slip, and each slip has its own
 * need flag, upload flag, photo and weight. Every field is private and has only a getter, and
 * nothing here assigns it, so the values come from binding JSON keys to field names, as Gson does.
 * Callers read data, then obj, then one slip, and any level is null when the answer leaves out its
 * key.
 */
package com.lzy.okgo.entity.CoalOrder;

/**
 * Weighing slips of one coal order: the seller's side (beginThree) and the buyer's side
 * (endThree). data.state "0" is success.
 */
public class EntityWeighing {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String state;
        private String msg;
        private ObjBean obj;

        public String getState() {
            return state;
        }

        public String getMsg() {
            return msg;
        }

        public ObjBean getObj() {
            return obj;
        }

        public static class ObjBean {

            /**
             * Either slip is null when the answer omits its key, so check each one on its own
             * before reading it.
             */
            private BeginThreeBean beginThree;
            private EndThreeBean endThree;

            public BeginThreeBean getBeginThree() {
                return beginThree;
            }

            public EndThreeBean getEndThree() {
                return endThree;
            }

            /**
             * Seller's slip. sellerWeighingSystemState "1" means a slip is needed, already "1"
             * that it is uploaded; image1 and quantityBeginThree are its photo and weight.
             */
            public static class BeginThreeBean {

                private String sellerWeighingSystemState;
                private String already;
                private String image1;
                /**
                 * The weight stays text exactly as sent, so a caller needing a number must parse
                 * it and handle an empty or null value first.
                 */
                private String quantityBeginThree;

                public String getSellerWeighingSystemState() {
                    return sellerWeighingSystemState;
                }

                public String getAlready() {
                    return already;
                }

                public String getImage1() {
                    return image1;
                }

                public String getQuantityBeginThree() {
                    return quantityBeginThree;
                }
            }

            /**
             * Buyer's slip, the same fields as the seller's.
             */
            public static class EndThreeBean {

                private String buyerWeighingSystemState;
                private String already;
                private String image2;
                private String quantityEndThree;

                public String getBuyerWeighingSystemState() {
                    return buyerWeighingSystemState;
                }

                public String getAlready() {
                    return already;
                }

                public String getImage2() {
                    return image2;
                }

                public String getQuantityEndThree() {
                    return quantityEndThree;
                }
            }
        }
    }
}
