package app.qldoystergrowersassociation.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import java.io.File
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Shared test helpers: the main looper, the Compose semantics tree, and the store's server. */
object TestUi {
    val fontBytes: ByteArray = File("stubs/server/fonts/paragraph_font.ttf").readBytes()

    /** Starts the activity that the manifest's MAIN/LAUNCHER intent resolves to, as Android does. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo.name
        return start(intent.setClassName(app, name))
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /** The activity that the app asked to start next, started, or null. */
    fun next(): Activity? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let(::start)

    /** Runs posted work and a few frames, waiting a little for work on other threads. */
    fun frames(times: Int = 8) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        Thread.sleep(5)
    }

    /** Frames until check holds, for at most about five seconds. */
    fun until(check: () -> Boolean): Boolean {
        repeat(300) { if (check()) return true; frames(1) }
        return check()
    }

    fun <T> View.find(type: Class<T>): T? {
        if (type.isInstance(this) && (isShown || parent == null)) return type.cast(this)
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(type)?.let { return it }
        return null
    }

    private fun roots(view: View): List<RootForTest> = buildList {
        if (view is RootForTest && view.isShown) add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) addAll(roots(view.getChildAt(i)))
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun nodes(view: View) = roots(view).flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }

    /** The texts of every shown Compose root under view, in order. */
    fun texts(view: View): List<String> =
        nodes(view).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    fun node(view: View, text: String): SemanticsNode =
        nodes(view).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            ?: throw AssertionError("no '$text' in ${texts(view)}")

    /** Clicks the node showing text, or the nearest clickable node holding it. */
    fun click(view: View, text: String) {
        var node: SemanticsNode? = node(view, text)
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    fun layout(view: View, text: String): TextLayoutResult =
        mutableListOf<TextLayoutResult>().also { node(view, text).config[SemanticsActions.GetTextLayoutResult].action!!.invoke(it) }.single()

    /** Types text into the text field that holds current. */
    fun type(view: View, current: String, text: String) {
        nodes(view).first { it.config.getOrNull(SemanticsProperties.EditableText)?.text == current }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        frames()
    }

    /** The store's server on the port the store_url setting names: each path answers its body (a POST
     *  replaces it), else a 404 page. */
    fun store(routes: Map<String, Any>): MockWebServer = MockWebServer().apply {
        val bodies = routes.toMutableMap()
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (val body =
                if (request.method == "POST") request.body.clone().readUtf8().also { bodies[request.path!!] = it } else bodies[request.path]) {
                is ByteArray -> MockResponse().setBody(Buffer().write(body))
                is String -> MockResponse().setBody(body)
                else -> MockResponse().setResponseCode(404).setBody("Not found")
            }
        }
        start(18080)
    }
}
