// Stand-in for the Baidu OCR SDK's OCRError (no registry serves the SDK): an error of an OCR call.
package com.baidu.ocr.sdk.exception;

public class OCRError extends RuntimeException {
    public OCRError(String message) {
        super(message);
    }
}
