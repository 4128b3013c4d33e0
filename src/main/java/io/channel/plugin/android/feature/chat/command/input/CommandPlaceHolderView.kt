/*
 * Wraps a single edit field that acts as an uneditable placeholder in the command input. It shows
 * a hint chosen by setState and turns key, focus and IME events into the three callback
 * properties. Any typed text is wiped at once and reported through a subject. That subject is
 * throttled so a toast appears at most once per three seconds. Callbacks can be assigned any time
 * after construction, since each listener reads its property only when the event fires.
 */
package io.channel.plugin.android.feature.chat.command.input

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import com.zoyi.channel.plugin.android.databinding.ChViewChatCommandPlaceholderBinding
import com.zoyi.channel.plugin.android.util.ResUtils
import rx.subjects.PublishSubject
import io.channel.plugin.android.base.view.BaseView
import io.channel.plugin.android.extension.bind
import java.util.concurrent.TimeUnit

internal class CommandPlaceHolderView(context: Context) : BaseView<ChViewChatCommandPlaceholderBinding>(context) {

    /**
     * Carries one event per rejected input; only the throttled subscription in init reads it.
     */
    private val subject = PublishSubject.create<Unit>()

    var onBackspacePressListener: (() -> Unit)? = null
    var onDoneClick: (() -> Unit)? = null
    var onPlaceholderFocusedListener: (() -> Unit)? = null

    init {
        binding.chEditCommandPlaceholder.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Clearing the text below runs this watcher again with an empty editable;
                // returning here stops that second pass from clearing and reporting again.
                if (s.isNullOrEmpty()) return
                binding.chEditCommandPlaceholder.setText("")
                subject.onNext(Unit)
            }
        })
        binding.chEditCommandPlaceholder.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                onPlaceholderFocusedListener?.invoke()
            }
        }
        binding.chEditCommandPlaceholder.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                onBackspacePressListener?.invoke()
                // Consuming the key-down keeps the field from handling the delete itself; the
                // matching key-up falls through to false.
                return@setOnKeyListener true
            }
            false
        }
        binding.chEditCommandPlaceholder.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onDoneClick?.invoke()
                return@setOnEditorActionListener true
            }
            false
        }

        // typing into the placeholder is rejected; tell the user at most once every 3 seconds
        subject.throttleFirst(3000L, TimeUnit.MILLISECONDS)
            .subscribe {
                Toast.makeText(
                    context,
                    ResUtils.getString(context, "ch.command_input.placeholder.input_not_allowed"),
                    Toast.LENGTH_SHORT
                ).show()
            }
            .bind(this)
    }

    fun requestPlaceholderFocus() {
        binding.chEditCommandPlaceholder.requestFocus()
    }

    fun setState(state: CommandPlaceholderType) {
        // The when is an expression, so each CommandPlaceholderType needs its own string key here;
        // for example ExecuteDirectly shows the execute-with-button hint.
        binding.chEditCommandPlaceholder.hint = ResUtils.getString(
            context,
            when (state) {
                CommandPlaceholderType.ExistRequired -> "ch.command_input.placeholder.add_required_parameters"
                CommandPlaceholderType.ExistParameter -> "ch.command_input.placeholder.add_optional_parameters"
                CommandPlaceholderType.ExecuteDirectly -> "ch.command_input.placeholder.execute_with_button"
            }
        )
    }

    override fun initBinding(): ChViewChatCommandPlaceholderBinding =
        ChViewChatCommandPlaceholderBinding.inflate(LayoutInflater.from(context), this, true)
}
