// Stand-in for the backend's account calls: login, user info, the SMS code, registration, profile, password, e-mail, head photo, log out, service phone.
package backend;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;
import java.util.UUID;

import static backend.Backend.*;

/** Users live in data.json's "users" (UserBean.Data keys, the MD5 password as "_pwd"). */
final class Accounts {
    private Accounts() {}

    static void routes(Map<String, Handler> r) {
        r.put("login/login", Accounts::login);
        r.put("interfaces/v1/getuserinfo.aspx?getuserinfo", Accounts::info);
        r.put("user/getcode", q -> {
            if (!q.get("telephone").matches("1\\d{10}")) return fail("请输入正确的手机号");
            sms(q.get("telephone"));
            return ok("验证码已发送", null);
        });
        r.put("user/nextstep", Accounts::register);
        r.put("user/finish", Accounts::finish);
        r.put("interfaces/v1/retrievepwd.aspx", Accounts::findPwd);
        r.put("interfaces/v1/updatepwd.aspx", q -> {
            ObjectNode u = user(q);
            if (u == null) return fail("登录已失效，请重新登录");
            if (!u.path("_pwd").asText().equalsIgnoreCase(q.get("oldPwd"))) return fail("原密码错误");
            if (q.get("newPwd").isEmpty()) return fail("新密码不能为空");
            u.put("_pwd", q.get("newPwd"));
            return ok("密码修改成功", null);
        });
        r.put("interfaces/v1/updateemail.aspx", q -> {
            ObjectNode u = user(q);
            if (u == null) return fail("登录已失效，请重新登录");
            if (!q.get("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("请输入正确的邮箱");
            u.put("USER_EMAIL", q.get("email"));
            return ok("邮箱修改成功", null);
        });
        r.put("interfaces/v1/updateuserphoto.aspx", q -> {
            ObjectNode u = user(q);
            if (u == null) return fail("登录已失效，请重新登录");
            if (q.files.isEmpty()) return fail("请选择头像");
            u.put("USER_HeadUrl", upload("Upload/head/" + u.path("USERID").asText() + ".jpg", q.files.get("photo")));
            return ok("头像上传成功", u.get("USER_HeadUrl"));
        });
        r.put("interfaces/v1/logout.aspx", q -> {
            ObjectNode u = user(q);
            if (u == null) return fail("登录已失效，请重新登录");
            u.put("USER_TOKENS", "");
            return ok("已退出登录", null);
        });
        Handler tel = q -> ok("", cfg().path("serviceTel").asText());
        r.put("interfaces/v1/gettel.aspx", tel);
        r.put("tel/getservicetel", tel);
    }

    /** Mobile and Password (MD5, any case): a fresh token on success. */
    private static Object login(Req q) {
        ObjectNode u = find("users", "USER_PHONE", q.get("Mobile"));
        if (u == null || q.get("Password").isEmpty() || !u.path("_pwd").asText().equalsIgnoreCase(q.get("Password")))
            return fail("用户名或密码错误");
        u.put("USER_TOKENS", UUID.randomUUID().toString().replace("-", ""));
        return ok("登录成功", pub(u));
    }

    /** The user; with a stale token still the user's record (the screens read it), without the token. */
    private static Object info(Req q) {
        ObjectNode u = user(q);
        if (u != null) return ok("", pub(u));
        ObjectNode k = find("users", "USERID", q.get("userId"));
        return reply(false, "1", "登录已失效，请重新登录", k == null ? null : pub(k).put("USER_TOKENS", ""));
    }

    /** phoneNo, code (from User/GetCode), pwd and pwd2 (MD5): a new user, not logged in. */
    private static Object register(Req q) {
        String phone = q.get("phoneNo"), pwd = q.get("pwd");
        if (find("users", "USER_PHONE", phone) != null) return fail("该手机号已注册");
        if (pwd.isEmpty() || !pwd.equalsIgnoreCase(q.get("pwd2"))) return fail("两次输入的密码不一致");
        if (!smsOk(phone, q.get("code"))) return fail("验证码错误");
        ObjectNode u = cfg().get("newUser").deepCopy();
        u.put("USERID", nextId("users", "USERID")).put("USER_GUID", UUID.randomUUID().toString())
                .put("USER_PHONE", phone).put("_pwd", pwd).put("_address", q.get("address"));
        list("users").add(u);
        return ok("注册成功", null);
    }

    /** phoneno, name, sex, birth, email and the photos sfz (ID card) and jz (licence): both on record = submitted (2). */
    private static Object finish(Req q) {
        ObjectNode u = find("users", "USER_PHONE", q.get("phoneno"));
        if (u == null) return fail("该手机号未注册");
        if (q.get("name").isEmpty()) return fail("请输入姓名");
        u.put("USERNAME", q.get("name")).put("USER_SEX", q.get("sex")).put("USER_BIRTH", q.get("birth")).put("USER_EMAIL", q.get("email"));
        String id = u.path("USERID").asText();
        if (q.files.containsKey("sfz")) u.put("USER_IDCARD", upload("Upload/idcard/" + id + ".jpg", q.files.get("sfz")));
        if (q.files.containsKey("jz")) u.put("USER_DRIVECARD", upload("Upload/drive/" + id + ".jpg", q.files.get("jz")));
        if ("1".equals(u.path("USER_VALIDE").asText()) && !u.path("USER_IDCARD").asText().isEmpty()
                && !u.path("USER_DRIVECARD").asText().isEmpty()) u.put("USER_VALIDE", "2");
        return ok("提交成功", null);
    }

    /** phoneNo, code (from User/GetCode) and the new pwd (MD5); the old token ends. */
    private static Object findPwd(Req q) {
        String phone = q.get("phoneNo");
        ObjectNode u = find("users", "USER_PHONE", phone);
        if (u == null) return fail("该手机号未注册");
        if (!smsOk(phone, q.get("code"))) return fail("验证码错误");
        if (q.get("pwd").isEmpty()) return fail("密码不能为空");
        u.put("_pwd", q.get("pwd")).put("USER_TOKENS", "");
        return ok("密码已重置，请重新登录", null);
    }
}
