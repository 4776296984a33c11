package com.mivonia.utils.key

import android.view.KeyEvent
import java.util.concurrent.CopyOnWriteArrayList

class KeyManager {

    companion object{

        /**
         * Copy-on-write lets iteration run on a snapshot while timer threads or callbacks add or
         * remove elements.
         */
        private val keyElementList = CopyOnWriteArrayList<KeyElement>()

        /*
         * Standard function for adding a listener to our list
         */
        @JvmStatic
        fun addListener(element: KeyElement){
            if(!keyElementList.contains(element))keyElementList.add(element)
        }

        /*
         * Removes the passed listener from our listener list
         */
        @JvmStatic
        fun removeListener(element: KeyElement){
            // Cancelled first so a pending accept cannot fire for a removed element.
            element.cancelTimers()
            keyElementList.remove(element)
        }

        /*
         * Cancels the timers of every listener and clears our listener list
         */
        @JvmStatic
        fun clearListeners(){
            for(element in keyElementList)
                element.cancelTimers()
            keyElementList.clear()
        }

        /*
         * Matches the typed character against each listener's key sequence;
         * a complete match schedules the listener's accept callback
         */
        fun onNewKeyHit(keyEvent: KeyEvent){
            for(element in keyElementList) {
                if(element.key != null && element.key.isNotEmpty()){
                    // Any keystroke cancels a pending accept, so a full sequence must be followed
                    // by acceptTimeout ms without keys.
                    element.acceptTimer.cancel()
                    if(element.key[element.hitIndex].equals(
                            keyEvent.unicodeChar.toChar(),
                            ignoreCase = !element.caseSensitive!!)
                    ){
                        element.delayTimer.cancel()
                        if(element.key.length-1 == element.hitIndex)element.setAcceptTimerTask()
                        else{
                            element.hitIndex++
                            element.setDelayTimerTask()
                        }
                    }else{
                        element.delayTimer.cancel()
                        // A mismatch is not retried as a first character: for key "ab", typing
                        // "aab" never matches.
                        element.hitIndex = 0
                    }
                }
            }
        }

    }




}
