package com.zenrevia.campingchecklist.activities

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.zenrevia.campingchecklist.R

/**
 * File description:
 *
 * Activity used for creating an account, which is then signed in. It shares LoginActivity's screen.
 */

class RegisterActivity : LoginActivity() {

    override fun authenticate(auth: FirebaseAuth, email: String, password: String): Task<AuthResult> {
        return auth.createUserWithEmailAndPassword(email, password)
    }

    override val failMessage = R.string.register_fail
}
