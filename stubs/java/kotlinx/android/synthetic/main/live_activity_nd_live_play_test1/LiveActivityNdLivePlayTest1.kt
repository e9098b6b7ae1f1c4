// Stand-in for the synthetic view properties that Kotlin Android Extensions (a compiler plug-in that Kotlin 2 no
// longer has) made for the layout live_activity_nd_live_play_test1: each finds its view in the activity.
package kotlinx.android.synthetic.main.live_activity_nd_live_play_test1

import android.app.Activity
import android.widget.EditText
import com.nd.sdp.live.R

val Activity.edtConferenceId: EditText
    get() = findViewById(R.id.edtConferenceId)

val Activity.edtRoomId: EditText
    get() = findViewById(R.id.edtRoomId)

val Activity.edtBid: EditText
    get() = findViewById(R.id.edtBid)
