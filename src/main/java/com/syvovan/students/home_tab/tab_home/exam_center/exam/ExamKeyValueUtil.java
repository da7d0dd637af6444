/*
 * Translates answer options between what the app shows and what the server stores: letters A to J
 * map to the digit strings "0" to "9", the true/false words map to "1" and "0", and
 * unExchangeValue maps digits back to letters only. The two are therefore not inverses for the
 * true/false words: "正确" becomes "1", which comes back as "B".
 */
package com.syvovan.students.home_tab.tab_home.exam_center.exam;

public class ExamKeyValueUtil {

    /**
     * 若是需要从客户端取值，则需要转换为服务器指定的protoTypeName
     *
     * @param protoTypeName 字母答案选项
     * @return 服务端的数字，无法识别时原样返回
     */
    public String exchangeValue(String protoTypeName) {
        // A null argument makes this switch throw NullPointerException; any other unmatched text,
        // such as fill-in answers or "K", is returned unchanged.
        switch (protoTypeName) {
            case "A":
            case "错":
            case "错误":
                return "0";

            case "B":
            case "对":
            case "正确":
                return "1";

            case "C":
                return "2";

            case "D":
                return "3";

            case "E":
                return "4";

            case "F":
                return "5";

            case "G":
                return "6";

            case "H":
                return "7";

            case "I":
                return "8";

            case "J":
                return "9";
        }
        return protoTypeName;
    }

    /**
     * 若是需要将值回写到客户端，则需要转换为客户端指定的protoTypeName
     *
     * @param protoTypeName 服务端的数字
     * @return 字母答案选项，无法识别时原样返回
     */
    public String unExchangeValue(String protoTypeName) {
        // Only single digits map back to letters; "10" or any other text is returned as given.
        switch (protoTypeName) {
            case "0":
                return "A";

            case "1":
                return "B";

            case "2":
                return "C";

            case "3":
                return "D";

            case "4":
                return "E";

            case "5":
                return "F";

            case "6":
                return "G";

            case "7":
                return "H";

            case "8":
                return "I";

            case "9":
                return "J";
        }
        return protoTypeName;
    }
}
