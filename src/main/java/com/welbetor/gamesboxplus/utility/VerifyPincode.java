/*
 * Callback interface that receives a message string through fillSMS.
 */
package com.welbetor.gamesboxplus.utility;

public interface VerifyPincode {
    
    void fillSMS(String message);
}
