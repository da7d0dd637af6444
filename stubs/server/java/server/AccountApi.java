// Backend stand-in (not the real backend): accounts - login, SMS codes, register, password, activation, phone change.
package server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class AccountApi {

    /** Users who passed the old-phone code check and may now bind a new phone. */
    private static final Set<Integer> oldPhoneChecked = new HashSet<>();

    private AccountApi() {
    }

    static void register() {
        StubServer.route("/app/LoginController/Login", AccountApi::login);
        StubServer.route("/app/LoginController/sendSms", AccountApi::sendSms);
        StubServer.route("/app/LoginController/Register", AccountApi::registerUser);
        StubServer.route("/app/LoginController/passwordForget", AccountApi::passwordForget);
        StubServer.route("/app/LoginController/loginOut", req -> Reply.ok("退出成功", null));
        StubServer.route("/noauth/idcard/exists", AccountApi::idcardExists);
        StubServer.route("/noauth/sms/active", AccountApi::smsActive);
        StubServer.route("/noauth/activate", AccountApi::activate);
        StubServer.route("/auth/sms/changemobile/old", AccountApi::smsOldPhone);
        StubServer.route("/auth/changemobile/check/old", AccountApi::checkOldPhone);
        StubServer.route("/auth/sms/changemobile/new", AccountApi::smsNewPhone);
        StubServer.route("/auth/mobile/change", AccountApi::changePhone);
    }

    private static Reply login(Request req) {
        Store.User u = Store.byPhone(req.param("username"));
        if (u == null) return Reply.fail("该账号不存在");
        if (!u.password.equals(req.param("password"))) return Reply.fail("密码错误");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", u.user_id);
        data.put("token", u.token);
        data.put("truename", u.truename);
        data.put("phone", u.phone);
        // the old screens read the phone as mobile and the posts as post_list (the store keeps no posts)
        data.put("mobile", u.phone);
        data.put("post_list", new ArrayList<>());
        data.put("vod_time", u.vod_time);
        return Reply.ok("登录成功", data);
    }

    /** type "register": the phone must be new; "change_password": the phone must belong to an account. */
    private static Reply sendSms(Request req) {
        String phone = req.param("phone");
        String type = req.param("type");
        if (phone.length() != 11) return Reply.fail("手机号格式不正确");
        if (type.equals("register") && Store.byPhone(phone) != null) return Reply.fail("该手机号已注册");
        if (type.equals("change_password") && Store.byPhone(phone) == null) return Reply.fail("该手机号未注册");
        Store.sendSms(type, phone);
        return Reply.ok("验证码已发送", null);
    }

    private static Reply registerUser(Request req) {
        String phone = req.param("username");
        String password = req.param("password");
        if (Store.byPhone(phone) != null) return Reply.fail("该手机号已注册");
        if (password.isEmpty()) return Reply.fail("密码不能为空");
        if (!Store.checkSms("register", phone, req.param("code"))) return Reply.fail("验证码错误");
        Store.addUser(phone, password);
        return Reply.ok("注册成功", null);
    }

    private static Reply passwordForget(Request req) {
        String phone = req.param("phone");
        String password = req.param("newpassword");
        Store.User u = Store.byPhone(phone);
        if (u == null) return Reply.fail("该手机号未注册");
        if (password.isEmpty()) return Reply.fail("密码不能为空");
        if (!Store.checkSms("change_password", phone, req.param("code"))) return Reply.fail("验证码错误");
        u.password = password;
        return Reply.ok("密码修改成功", null);
    }

    private static Reply idcardExists(Request req) {
        Store.User u = Store.byIdcard(req.param("idcard"));
        if (u == null) return Reply.rest(1, "该身份证号未登记", null);
        if (u.activated) return Reply.rest(1, "该账号已激活，请直接登录", null);
        return Reply.rest(0, "身份证号验证通过", Map.of("exists", 1));
    }

    private static Reply smsActive(Request req) {
        String phone = req.param("phone");
        Store.User u = Store.byIdcard(req.param("idcard"));
        if (u == null || u.activated) return Reply.rest(1, "身份证号无效", null);
        if (phone.length() != 11) return Reply.rest(1, "手机号格式不正确", null);
        if (Store.byPhone(phone) != null) return Reply.rest(1, "该手机号已被绑定", null);
        Store.sendSms("active:" + u.idcard, phone);
        return Reply.rest(0, "验证码已发送", null);
    }

    private static Reply activate(Request req) {
        String phone = req.param("phone");
        String password = req.param("password");
        Store.User u = Store.byIdcard(req.param("idcard"));
        if (u == null || u.activated) return Reply.rest(1, "身份证号无效", null);
        if (Store.byPhone(phone) != null) return Reply.rest(1, "该手机号已被绑定", null);
        if (password.length() < 6) return Reply.rest(1, "密码不小于6位", null);
        if (!Store.checkSms("active:" + u.idcard, phone, req.param("phone_code"))) return Reply.rest(1, "验证码错误", null);
        u.phone = phone;
        u.password = password;
        u.activated = true;
        return Reply.rest(0, "激活成功，请登录", null);
    }

    private static Reply smsOldPhone(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        Store.sendSms("change_old", u.phone);
        return Reply.rest(0, "验证码已发送", null);
    }

    private static Reply checkOldPhone(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        if (!Store.checkSms("change_old", u.phone, req.param("phone_code"))) return Reply.rest(1, "验证码错误", null);
        oldPhoneChecked.add(u.user_id);
        return Reply.rest(0, "验证成功", null);
    }

    private static Reply smsNewPhone(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        String phone = req.param("phone");
        if (!oldPhoneChecked.contains(u.user_id)) return Reply.rest(1, "请先验证原手机号", null);
        if (phone.length() != 11) return Reply.rest(1, "手机号格式不正确", null);
        if (Store.byPhone(phone) != null) return Reply.rest(1, "该手机号已被绑定", null);
        Store.sendSms("change_new:" + u.user_id, phone);
        return Reply.rest(0, "验证码已发送", null);
    }

    private static Reply changePhone(Request req) {
        Store.User u = req.user();
        if (u == null) return Reply.unauthorized();
        String phone = req.param("phone");
        if (!oldPhoneChecked.contains(u.user_id)) return Reply.rest(1, "请先验证原手机号", null);
        if (Store.byPhone(phone) != null) return Reply.rest(1, "该手机号已被绑定", null);
        if (!Store.checkSms("change_new:" + u.user_id, phone, req.param("phone_code"))) return Reply.rest(1, "验证码错误", null);
        u.phone = phone;
        oldPhoneChecked.remove(u.user_id);
        return Reply.rest(0, "手机号修改成功，请重新登录", null);
    }
}
