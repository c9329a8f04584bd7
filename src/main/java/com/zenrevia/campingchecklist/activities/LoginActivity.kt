/*
 * Signs a user in with the email and password typed on the screen and, on success, opens the
 * categories screen and closes itself. onSubmitClick reads both fields, rejects empty ones, and
 * passes them to authenticate, then reacts to the returned task. authenticate and failMessage are
 * open, so a subclass can swap the Firebase call and the error text while keeping the form and the
 * submit flow.
 */
package com.zenrevia.campingchecklist.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.widget.Toolbar

import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.zenrevia.campingchecklist.R

/**
 * File description:
 *
 * Activity used for signing in with an email and a password. RegisterActivity shares its screen.
 */

open class LoginActivity : SuperActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        setSupportActionBar(findViewById<Toolbar>(R.id.my_toolbar))
        // The button shows the activity's title, so a subclass with its own title gets its own
        // button label.
        findViewById<Button>(R.id.button_submit).text = title
    }

    /**
     * Returns the pending task rather than waiting on it; onSubmitClick attaches the listener that
     * handles the outcome.
     */
    open fun authenticate(auth: FirebaseAuth, email: String, password: String): Task<AuthResult> {
        return auth.signInWithEmailAndPassword(email, password)
    }

    /**
     * String resource shown when the task fails; open so that a subclass can supply its own
     * message.
     */
    open val failMessage = R.string.login_fail

    fun onSubmitClick(view: View) {
        val email = findViewById<EditText>(R.id.email).text.toString()
        val password = findViewById<EditText>(R.id.password).text.toString()

        // Stops before any network call. Only a zero-length string is refused, so spaces pass
        // through to Firebase.
        if (email.isEmpty() || password.isEmpty()) {
            Snackbar.make(view, getString(R.string.string_cannot_be_empty), Snackbar.LENGTH_LONG).show()
            return
        }
        // Passing the activity scopes the listener to it, so Tasks drops the listener when the
        // activity stops.
        authenticate(FirebaseAuth.getInstance(), email, password).addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                startActivity(Intent(this, CategoriesActivity::class.java))
                // Finishing removes this screen, so Back from the categories screen does not
                // return to the form.
                finish()
            } else {
                Snackbar.make(view, getString(failMessage), Snackbar.LENGTH_LONG).show()
            }
        }
    }
}
