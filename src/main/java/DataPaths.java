import java.io.File;

// Where the program's data files are: relative to the working directory, beside Files/Pic.
class DataPaths
{
    public static File getDataFile(String path){
        File afile=new File(path);
        afile.getAbsoluteFile().getParentFile().mkdirs();
        return afile;
    }
}
