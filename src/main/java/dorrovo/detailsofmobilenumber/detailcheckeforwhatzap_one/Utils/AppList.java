package dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.Utils;

/**
 * One app entry of an exit-screen row: its name, its link ("path"), its icon URL ("image") and the
 * rating that ExitGoogleActivity.pickItem() gave it.
 */
public class AppList
{
    private String name, link, icon, rate;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getLink()
    {
        return link;
    }

    public void setLink(String link)
    {
        this.link = link;
    }

    public String getIcon()
    {
        return icon;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public String getRate()
    {
        return rate;
    }

    public void setRate(String rate)
    {
        this.rate = rate;
    }
}
