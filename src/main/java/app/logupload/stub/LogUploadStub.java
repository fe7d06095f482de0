package app.logupload.stub;

/*
* LogUploadStub
* */
public class LogUploadStub {
}
