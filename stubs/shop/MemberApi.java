package shop;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Shop stand-in: members, their sessions and login logs, registration and passwords by SMS code,
 * phone binding, the profile and the face file, and WeChat/QQ sign-in.
 */
class MemberApi {

    static void register(ShopServer s) {
        s.store.load("members.json");
        // The password arrives as its MD5, as the members' passwords are kept.
        s.on("/api/mobile/member!login.do", c -> {
            Map<String, Object> member = s.store.find("members", "uname", c.param("username"));
            if (member == null || !String.valueOf(member.get("password")).equals(c.param("password"))) {
                throw new ShopServer.Refusal("用户名或密码错误");
            }
            return signIn(c, member);
        });
        // WeChat's code and QQ's openid name the member they were issued for.
        s.on("/api/mobile/member!wechatLogin.do", c -> {
            // A code here is found in the wechat_codes table and is never used up, so it works
            // again on every call. WeChat's own codes work only once, expire within minutes, and
            // are exchanged for a token and unionid through WeChat's server.
            Map<String, Object> code = s.store.find("wechat_codes", "code", c.param("code"));
            Map<String, Object> member = code == null ? null : s.store.find("members", "unionid", code.get("unionid"));
            if (member == null) {
                throw new ShopServer.Refusal("微信授权失败");
            }
            return signIn(c, member);
        });
        s.on("/api/mobile/member!qqLogin.do", c -> {
            Map<String, Object> member = s.store.find("members", "qq_openid", c.param("openid"));
            if (member == null) {
                throw new ShopServer.Refusal("QQ授权失败");
            }
            return signIn(c, member);
        });
        s.on("/api/mobile/member!logout.do", c -> {
            c.session.remove("member_id");
            return null;
        });
        s.on("/api/mobile/member!addMemberloginLog.do", c -> {
            Map<String, Object> log = new HashMap<>();
            log.put("member_id", c.member().get("member_id"));
            for (String key : new String[]{"client_source", "device_name", "device_code", "login_location", "version"}) {
                log.put(key, c.param(key));
            }
            s.store.table("login_logs").add(log);
            return null;
        });

        // Registration and the forgotten password: a code sent to the phone, then the password.
        s.on("/api/mobile/member!sendModifyPassCode.do", c -> sendCode(s, c.param("mobile")));
        s.on("/api/shop/member!registerMobileStep1.do", c -> {
            checkCode(s, c.param("mobile"), c.param("smsValidcode"));
            c.session.put("checked_mobile", c.param("mobile"));
            return null;
        });
        s.on("/api/shop/member!registerMobileStep2.do", c -> {
            String mobile = c.param("mobile");
            if (!Store.same(mobile, c.session.get("checked_mobile"))) {
                throw new ShopServer.Refusal("请先验证手机号");
            }
            if (s.store.find("members", "uname", mobile) != null || s.store.find("members", "mobile", mobile) != null) {
                throw new ShopServer.Refusal("该手机号已注册");
            }
            Map<String, Object> member = new HashMap<>();
            member.put("member_id", s.store.nextId("members", "member_id"));
            member.put("uname", mobile);
            member.put("mobile", mobile);
            member.put("nickname", mobile);
            member.put("password", c.param("password"));
            member.put("lvname", "普通会员");
            member.put("face", "");
            s.store.table("members").add(member);
            return null;
        });
        s.on("/api/mobile/member!modifyPwdByMobile.do", c -> {
            Map<String, Object> member = s.store.find("members", "mobile", c.param("mobile"));
            if (member == null) {
                throw new ShopServer.Refusal("该手机号未注册");
            }
            if (!Store.same(c.param("password"), c.param("re_passwd"))) {
                throw new ShopServer.Refusal("两次输入密码不一致");
            }
            checkCode(s, c.param("mobile"), c.param("code"));
            member.put("password", c.param("password"));
            return null;
        });

        // Phone binding, and checking the bound phone before changing it or the pay password.
        s.on("/api/mobile/member!sendBindingMobileSmsCode.do", c -> {
            Map<String, Object> other = s.store.find("members", "mobile", c.param("mobile"));
            if (other != null && other != c.member()) {
                throw new ShopServer.Refusal("该手机号已被绑定");
            }
            sendCode(s, c.param("mobile"));
            return said("验证码已发送");
        });
        s.on("/api/mobile/member!memberBindingMobile.do", c -> {
            Map<String, Object> member = c.member();
            checkCode(s, c.param("mobile"), c.param("smsValidcode"));
            member.put("mobile", c.param("mobile"));
            return said("绑定成功");
        });
        s.on("/api/mobile/member!sendPayPwdSetSmsCode.do", c -> {
            sendCode(s, String.valueOf(c.member().get("mobile")));
            return said("验证码已发送");
        });
        ShopServer.Route checkBound = c -> {
            checkCode(s, String.valueOf(c.member().get("mobile")), c.param("smsValidcode"));
            return said("验证成功");
        };
        s.on("/api/mobile/member!memberBindingMobileOldCheck.do", checkBound);
        s.on("/api/mobile/member!payPwdSetMobileCheck.do", checkBound);

        // The profile.
        s.on("/api/mobile/member!alterMemberNickname.do", c -> {
            Map<String, Object> member = c.member();
            if (c.param("nickName", "").trim().isEmpty()) {
                throw new ShopServer.Refusal("昵称不能为空");
            }
            member.put("nickname", c.param("nickName").trim());
            return null;
        });
        s.on("/api/mobile/member!alterMemberSex.do", c -> {
            c.member().put("sex", c.intParam("sex", 0));
            return null;
        });
        s.on("/api/mobile/member!alterMemberBirthday.do", c -> {
            c.member().put("birthday", c.param("birthday"));
            return null;
        });
        s.on("/api/mobile/member!alterFace.do", c -> {
            Map<String, Object> member = c.member();
            byte[] face = c.files().get("faceFile");
            if (face == null || face.length == 0) {
                throw new ShopServer.Refusal("请选择头像图片");
            }
            if (face.length > Store.num(s.store.object("face_limit").get("max_bytes"))) {
                throw new ShopServer.Refusal("头像图片过大");
            }
            member.put("face", c.upload(face));
            Map<String, Object> answer = new HashMap<>();
            answer.put("face", member.get("face"));
            return answer;
        });
    }

    private static Map<String, Object> signIn(Call c, Map<String, Object> member) {
        c.session.put("member_id", member.get("member_id"));
        return loginUser(member);
    }

    /** "Texts" a new code to the phone: kept per mobile and printed to the log. */
    private static Object sendCode(ShopServer s, String mobile) {
        Map<String, Object> sms = s.store.find("sms_codes", "mobile", mobile);
        if (sms == null) {
            sms = new HashMap<>();
            sms.put("mobile", mobile);
            s.store.table("sms_codes").add(sms);
        }
        sms.put("code", String.format("%06d", new Random().nextInt(1000000)));
        ShopServer.log("SMS to " + mobile + ": 验证码 " + sms.get("code"));
        return null;
    }

    /** A code is good once, for the phone it was sent to. */
    private static void checkCode(ShopServer s, String mobile, String code) {
        Map<String, Object> sms = s.store.find("sms_codes", "mobile", mobile);
        if (sms == null || code == null || !code.equals(sms.get("code"))) {
            throw new ShopServer.Refusal("短信验证码错误");
        }
        s.store.table("sms_codes").remove(sms);
    }

    /** Success with a message the app shows. */
    private static ShopServer.Envelope said(String message) {
        Map<String, Object> body = new HashMap<>();
        body.put("result", 1);
        body.put("message", message);
        return new ShopServer.Envelope(body);
    }

    /** What a sign-in answers about the member. */
    static Map<String, Object> loginUser(Map<String, Object> member) {
        Map<String, Object> user = new HashMap<>();
        user.put("username", member.get("nickname"));
        user.put("level", member.get("lvname"));
        user.put("face", member.get("face"));
        user.put("lvimg", member.get("lvimg"));
        user.put("specialtypeid", member.get("specialtypeid"));
        user.put("unionid", member.get("unionid"));
        return user;
    }
}
