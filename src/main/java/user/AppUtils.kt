package user

import app.bridge.ActionHandler
import com.brabemex.lib_base.data.LoginContent
import com.brabemex.lib_base.data.UserData
import com.google.gson.Gson

object AppUtils {
    /**
     * Builds the signed-in user (AppUtil.userInfo) from the server's UserData: the UserData as
     * primary, and the LoginContent its content field carries as JSON as secondary. Null or
     * unreadable content leaves secondary null (no membership known).
     */
    @JvmStatic
    fun decryptUserData(data: UserData?): ActionHandler? {
        if (data == null) return null
        val content = try {
            Gson().fromJson(data.content, LoginContent::class.java)
        } catch (e: RuntimeException) {
            null
        }
        return ActionHandler(0, data, content)
    }
}
